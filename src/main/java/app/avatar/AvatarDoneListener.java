package app.avatar;

import app.account.action.ActionDoneEndListener;
import am.sdk.action.transfer.ImageDownload;

final class AvatarDoneListener implements ActionDoneEndListener {

    private AvatarTask owner;
    private final ImageDownload download;

    AvatarDoneListener(final AvatarTask owner, final ImageDownload download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onActionDoneEnd() {
        // Results are copied from the download before finish(), so they are already set when the
        // task completes.
        owner.avatar = download.bitmap;
        owner.avatarBytes = download.buffer;
        owner.finish();
    }
}
