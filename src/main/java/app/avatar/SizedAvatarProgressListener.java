/*
 * Progress callback for SizedAvatarTask's image download, forwarding each progress value unchanged
 * to the task's setProgress.
 */
package app.avatar;

import app.account.action.ProgressListener;

/**
 * [ProgressListener]
 */
final class SizedAvatarProgressListener implements ProgressListener {

    /**
     * 持有者
     */
    private SizedAvatarTask owner;

    /**
     * 构造方法
     *
     * @param owner owner
     */
    SizedAvatarProgressListener(final SizedAvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final double progress) {
        owner.setProgress(progress);
    }
}
