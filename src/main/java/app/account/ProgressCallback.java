/*
 * Adapts ProgressListener updates to an IMMyself.OnActionProgressListener and skips them when the
 * listener is null; for example, a reported 45.0 reaches the listener as 0.45.
 */
package app.account;

import app.account.action.ProgressListener;

import imsdk.data.IMMyself;

final class ProgressCallback implements ProgressListener {
    private final IMMyself.OnActionProgressListener listener;

    ProgressCallback(IMMyself.OnActionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(double progress) {
        if(listener != null) {
            // Progress arrives as a percentage; the listener expects a fraction
            listener.onProgress(progress / 100.0);
        }
    }
}
