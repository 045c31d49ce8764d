/*
 * Forwards an ActionFailedListener failure message to IMMyself.OnActionListener.onFailure; a null
 * listener turns the callback into a no-op, so callers may pass null.
 */
package app.account;

import app.account.action.ActionFailedListener;

import imsdk.data.IMMyself;

final class ActionFailedListenerCallback implements ActionFailedListener {
    private final IMMyself.OnActionListener listener;

    ActionFailedListenerCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionFailed(String message) {
        if(listener != null) {
            listener.onFailure(message);
        }
    }
}
