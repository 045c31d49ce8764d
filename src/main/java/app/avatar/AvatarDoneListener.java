/*
 * Completion callback for an AvatarTask's image download: copies the downloaded bitmap and raw
 * buffer onto the task, then finishes it.
 */
package app.avatar;

import app.account.action.ActionDoneEndListener;
import app.transfer.ImageTransfer;

final class AvatarDoneListener implements ActionDoneEndListener {

    private AvatarTask owner;
    private final ImageTransfer download;

    AvatarDoneListener(final AvatarTask owner, final ImageTransfer download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onActionDoneEnd() {
        // Both results are copied before finish so they are in place when the task finishes.
        owner.avatar = download.bitmap;
        owner.avatarBytes = download.buffer;
        owner.finish();
    }
}
