/*
 * Maps ActionDoneEndListener completion to onSuccess on an IMMyself.OnActionListener; a null
 * listener turns completion into a no-op.
 */
package app.account;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMMyself;

final class SuccessCallback implements ActionDoneEndListener {
    private final IMMyself.OnActionListener listener;

    SuccessCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionDoneEnd() {
        if(listener != null) {
            listener.onSuccess();
        }
    }
}
