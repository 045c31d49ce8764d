/*
 * Routes an ActionMessageListener message to IMMyself.OnActionListener.onFailure, treating every
 * message as an error; a null listener turns it into a no-op.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class FailureCallback implements ActionMessageListener {
    private final IMMyself.OnActionListener listener;

    FailureCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionMessage(String error) {
        if(listener != null) {
            listener.onFailure(error);
        }
    }
}
