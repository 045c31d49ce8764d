/*
 * Progress callback for an AvatarTask's download, forwarding each progress value unchanged to the
 * task's setProgress.
 */
package app.avatar;

import app.account.action.ProgressListener;

final class AvatarProgressListener implements ProgressListener {

    private AvatarTask owner;

    AvatarProgressListener(final AvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final double progress) {
        owner.setProgress(progress);
    }
}
