/*
 * Passes ProgressListener values unchanged, with no rescaling, to an
 * IMSDK.OnActionProgressListener and does nothing when the listener is null; CustomUserPhoto uses
 * it for uploads.
 */
package app.account;

import app.account.action.ProgressListener;

import imsdk.data.IMSDK;

final class ProgressCallbackAdapter implements ProgressListener {
    private final IMSDK.OnActionProgressListener listener;

    ProgressCallbackAdapter(IMSDK.OnActionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(double progress) {
        if(listener != null) {
            listener.onProgress(progress);
        }
    }
}
