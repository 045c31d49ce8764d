/*
 * Completion callback for SizedAvatarTask's sized image download: copies the transfer's bitmap and
 * raw buffer into resultBitmap and resultBytes, then finishes the task.
 */
package app.avatar;

import app.account.action.ActionDoneEndListener;
import app.transfer.ImageTransfer;

/**
 * [ActionDoneEndListener]
 */
final class SizedAvatarDoneListener implements ActionDoneEndListener {

    /**
     * 持有者
     */
    private SizedAvatarTask owner;

    /**
     * 下载动作
     */
    private final ImageTransfer download;

    /**
     * 构造方法
     *
     * @param owner
     *         持有者
     * @param download
     *         下载动作
     */
    SizedAvatarDoneListener(final SizedAvatarTask owner, final ImageTransfer download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onActionDoneEnd() {
        // Both values are read from the transfer captured at construction, so it must be the same
        // ImageTransfer this listener is registered on.
        owner.resultBitmap = download.bitmap;
        owner.resultBytes = download.buffer;
        owner.finish();
    }
}
