/*
 * Adapts an ActionFailedListener failure to an IMMyself.OnActionListener, passing the error string
 * to onFailure and doing nothing when no listener was given.
 */
package app.account;

import app.account.action.ActionFailedListener;

import imsdk.data.IMMyself;

final class ActionFailedCallback implements ActionFailedListener {
    private final IMMyself.OnActionListener listener;

    ActionFailedCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionFailed(String error) {
        if(listener != null) {
            listener.onFailure(error);
        }
    }
}
