/*
 * Adapts an ActionFailedListener callback to an IMMyself.OnActionListener by passing the error
 * message to onFailure. With a null listener the callback does nothing.
 */
package app.account;

import app.account.action.ActionFailedListener;

import imsdk.data.IMMyself;

final class ActionFailureForwarder4 implements ActionFailedListener {
    private final IMMyself.OnActionListener listener;

    ActionFailureForwarder4(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionFailed(String errorMsg) {
        if (listener != null) {
            listener.onFailure(errorMsg);
        }
    }
}
