/*
 * Progress callback that discards every value it is given; no state is kept or changed.
 */
package app.chat.list;

import app.account.action.ProgressListener;

final class NoOpProgressListener implements ProgressListener {
    private ResendClickListener parent;

    NoOpProgressListener(ResendClickListener parent) {
    }

    @Override
    public final void onProgress(double progress) {
    }
}
