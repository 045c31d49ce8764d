/*
 * Forwards upload progress to the caller's progress listener after scaling it down by 100.
 */
package app.account;

import app.account.action.ProgressListener;

import imsdk.data.IMMyself;

final class SendBitmapProgressCallback implements ProgressListener {
    private final IMMyself.OnActionProgressListener listener;

    SendBitmapProgressCallback(IMMyself.OnActionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(double percent) {
        // With no listener, progress updates are discarded.
        if (this.listener != null) {
            // percent (0..100) to fraction (0..1)
            this.listener.onProgress(percent / 100.0D);
        }
    }
}
