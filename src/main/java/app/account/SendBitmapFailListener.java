/*
 * Reports a failed bitmap send with its error message. The error goes first to the caller's
 * progress listener, then to the global AccountManager.sListener under "SendBitmap" with the
 * stored time, and either one is skipped when null.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class SendBitmapFailListener implements ActionMessageListener {
    private final IMMyself.OnActionProgressListener listener;
    private final long actionTime;

    SendBitmapFailListener(IMMyself.OnActionProgressListener listener, long actionTime) {
        this.listener = listener;
        this.actionTime = actionTime;
    }

    @Override
    public final void onActionMessage(String error) {
        if (this.listener != null) {
            this.listener.onFailure(error);
        }

        if (AccountManager.sListener != null) {
            AccountManager.sListener.onActionFailure("SendBitmap", error, this.actionTime);
        }
    }
}
