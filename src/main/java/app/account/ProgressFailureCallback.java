/*
 * Turns an ActionFailedListener failure into onFailure on an IMSDK.OnActionProgressListener,
 * passing the error text through; a null listener turns it into a no-op.
 */
package app.account;

import app.account.action.ActionFailedListener;

import imsdk.data.IMSDK;

final class ProgressFailureCallback implements ActionFailedListener {
    private final IMSDK.OnActionProgressListener listener;

    ProgressFailureCallback(IMSDK.OnActionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionFailed(String error) {
        if(listener != null) {
            listener.onFailure(error);
        }
    }
}
