/*
 * Completion callback for AvatarUploadTask's file upload: stores the uploader's fileId on the task
 * and advances it to step 3, which writes that id into the user info.
 */
package app.avatar;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileUploader;

final class AvatarUploadDoneListener implements ActionDoneEndListener {

    private AvatarUploadTask owner;
    private final FileUploader download;

    AvatarUploadDoneListener(final AvatarUploadTask owner, final FileUploader download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onActionDoneEnd() {
        owner.fileId = download.fileId;
        owner.nextStep();
    }
}
