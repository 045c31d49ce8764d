/*
 * Turns an action's message into a failure on an IMMyself.OnActionResultListener.
 * CustomerServiceManager uses it as the ResolveUserAction message listener. With a null listener
 * the callback does nothing.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class ActionFailureForwarder5 implements ActionMessageListener {
    private final IMMyself.OnActionResultListener listener;

    ActionFailureForwarder5(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionMessage(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }
}
