/*
 * Runnable that reports a fixed failure message to an IMMyself.OnActionResultListener. The
 * listener must not be null, because run() calls it unchecked.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureMessageNotifier implements Runnable {
    private final IMMyself.OnActionResultListener listener;
    private final String message;

    FailureMessageNotifier(IMMyself.OnActionResultListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        // 通知失败信息
        listener.onFailure(this.message);
    }
}
