/*
 * Calls onSuccess on an IMSDK.OnActionProgressListener when an action reports onActionDoneEnd, and
 * does nothing if the listener is null.
 */
package app.account;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMSDK;

final class ProgressSuccessCallback implements ActionDoneEndListener {
    private final IMSDK.OnActionProgressListener listener;

    ProgressSuccessCallback(IMSDK.OnActionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionDoneEnd() {
        if(listener != null) {
            listener.onSuccess();
        }
    }
}
