/*
 * Passes a failed text send's error message to AccountManager.commonActionFailure. It uses the
 * four-argument form, with the caller's listener, "sendText" and the stored time.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class SendTextFailureHandler implements ActionMessageListener {
    private final IMMyself.OnActionListener listener;
    private final long actionTime;

    SendTextFailureHandler(IMMyself.OnActionListener listener, long actionTime) {
        this.listener = listener;
        this.actionTime = actionTime;
    }

    @Override
    public final void onActionMessage(String error) {
        AccountManager.commonActionFailure(this.listener, "sendText", this.actionTime, error);
    }
}
