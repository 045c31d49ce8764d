/*
 * Fetches the avatar of the user named by userKey in three steps run by BaseAction. Step 1 calls
 * resolveByName, step 2 looks up the numeric user id and calls queryBaseInfo with it, and step 3
 * reads the portrait file id from that user's info. A cached image is returned directly; otherwise
 * an ImageTransfer downloads it, and the three Avatar listeners report failure, progress and
 * completion back into this task. Results land in avatar and avatarBytes.
 */
package app.avatar;

import android.graphics.Bitmap;

import app.emoticon.EmoticonText;
import app.account.action.BaseAction;
import app.transfer.ImageTransfer;
import app.im.data.Validator;
import app.user.UserInfoManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;

public final class AvatarTask extends BaseAction {

    /**
     * validate fails the task when Validator.isValidCustomUserId rejects this key.
     */
    public String userKey = "";
    /**
     * Zero means unresolved; step 2 fills it, and steps 2 and 3 fail the task while it is still
     * zero.
     */
    private long userId = 0;
    public Bitmap avatar = null;
    public byte[] avatarBytes = null;

    public AvatarTask() {
        maxStep = 3;
    }

    @Override
    public final void onInit() {

    }

    @Override
    public final void validate() {
        if (!Validator.isValidCustomUserId(userKey)) {
            failInternal();
        }
    }

    @Override
    public final void runStep(final int stepNumber) {
        switch (stepNumber) {
            case 1:
                resolveByName(userKey);
                break;

            case 2:
                // The id is looked up by name only while it is still zero, so an id that is
                // already set is kept.
                if (userId == 0) {
                    userId = UserInfoManager.getInstance().getUidByName(userKey);
                }

                if (userId == 0) {
                    failInternal();
                } else {
                    queryBaseInfo(userId);
                }

                break;

            case 3:
                if (userId == 0) {
                    failInternal();
                    break;
                }
                // 优先从本地缓存中获取头像
                final String mainPhotoFileID = UserInfoManager.getInstance()
                        .getUserInfo(userId)
                        .getPortrait();

                final String logText = "mainPhotoFileID:" + mainPhotoFileID;
                EmoticonText.error();
                // An empty portrait id means there is no avatar to fetch, so the task finishes
                // with avatar and avatarBytes left as they were.
                if (mainPhotoFileID.length() == 0) {
                    finish();
                } else {
                    final ImageFile imageFile = ImageCache.getInstance().getImage(mainPhotoFileID);
                    if (imageFile.getBitmap() != null) {
                        // 如果本地有缓存，直接显示
                        avatar = imageFile.getBitmap();
                        avatarBytes = imageFile.getBytes();
                        finish();
                    } else {
                        // 从服务器拉取头像
                        final ImageTransfer download = new ImageTransfer();
                        download.failedListener =
                                new AvatarFailListener(this);
                        download.progressListener =
                                new AvatarProgressListener(this);
                        download.doneEndListener =
                                new AvatarDoneListener(this, download);
                        download.fileId = mainPhotoFileID;
                        download.start();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onFailed(final String message) {

    }

    @Override
    public final void onFinished() {

    }
}
