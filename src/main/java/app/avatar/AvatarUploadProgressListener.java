/*
 * Maps the uploader's percentage to the owning AvatarUploadTask's progress, scaled down by the
 * file's total size divided by that size plus 150.
 */
package app.avatar;

import app.emoticon.EmoticonText;
import app.account.action.ProgressListener;
import app.transfer.FileUploader;

final class AvatarUploadProgressListener implements ProgressListener {

    private AvatarUploadTask owner;
    private final FileUploader download;

    AvatarUploadProgressListener(final AvatarUploadTask owner, final FileUploader download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onProgress(final double percentage) {
        final double uploadRatio = percentage * 0.01;
        // Example: 50 percent with a total size of 850 gives 0.5 * 850 / (850 + 150) = 0.425.
        final double portion = uploadRatio * download.getTotalSize() / (download.getTotalSize() + 150L);
        owner.setProgress(portion);

        final String logText = "percentage:" + percentage;
        EmoticonText.error();
    }
}
