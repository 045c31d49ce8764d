/*
 * Turns an ActionMessageListener message into a failure on an IMMyself.OnActionListener by passing
 * the message to onFailure. With a null listener the callback does nothing.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class ActionFailureForwarder3 implements ActionMessageListener {
    private final IMMyself.OnActionListener listener;

    ActionFailureForwarder3(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionMessage(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }
}
