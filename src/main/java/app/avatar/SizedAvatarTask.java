/*
 * Fetches a user's avatar at a requested width and height in three BaseAction steps. Step 1 calls
 * resolveByName on fileKey. Step 2 looks up the numeric id and sends a CidRequest for its
 * "baseinfo", whose listeners either fail the task or advance it. Step 3 reads the portrait id and
 * returns the ImageCache scaled image if it has a bitmap. Otherwise it downloads the image with
 * ImageTransfer, whose listeners fill resultBitmap and resultBytes and finish the task.
 */
package app.avatar;

import android.graphics.Bitmap;
import android.util.Log;

import app.emoticon.EmoticonText;
import app.account.action.BaseAction;
import app.transfer.ImageTransfer;
import am.im.net.request.CidRequest;
import app.im.data.Validator;
import app.user.UserInfoManager;
import app.image.cache.ImageCache;
import app.image.cache.ScaledImageFile;

/**
 * 获取头像
 * <p>
 * <b>说明</b>:<br>
 * 如果本地缓存存在对应大小的头像，将返回本地缓存的头像<br>
 * 或者先拉取批定规格的头像，返回到[resultBitmap],[resultBytes]
 */
public final class SizedAvatarTask extends BaseAction {

    /**
     * 用户标识
     *
     * @see Validator
     */
    public String fileKey = "";

    /**
     * 展示图片宽度
     */
    public int width;

    /**
     * 展示图片高度
     */
    public int height;

    /**
     * 任务结束时返回的图片
     */
    public Bitmap resultBitmap;

    /**
     * 返回图片字节信息
     */
    public byte[] resultBytes;

    /**
     * 根据名字解析出来的用户ID
     */
    private long userId;

    /**
     * Base Constructor
     */
    public SizedAvatarTask() {
        maxStep = 3;
    }

    @Override
    public final void validate() {
        // All three checks must pass: a key accepted by Validator.isValidCustomUserId and a
        // positive width and height, since both sizes feed the scaled cache lookup and the
        // download.
        if (!Validator.isValidCustomUserId(fileKey)) {
            failInternal();
        } else if (width <= 0) {
            failInternal();
        } else if (height <= 0) {
            failInternal();
        }
    }

    @Override
    public final void runStep(final int stepNumber) {
        switch (stepNumber) {
            case 1:
                resolveByName(fileKey);
                break;

            case 2:
                // The id is looked up again here rather than kept from step 1; zero means the name
                // did not resolve, and the task fails.
                userId = UserInfoManager.getInstance().getUidByName(fileKey);

                if (userId == 0) {
                    failInternal();
                    break;
                }

                final CidRequest cidCmd = new CidRequest();

                cidCmd.addUid(userId);
                cidCmd.setKey("baseinfo");

                cidCmd.failureListener = new SizedAvatarFailListener(this);
                cidCmd.recvListener = new SizedAvatarRecvListener(this);

                cidCmd.send();
                break;

            case 3:
                // 优先从本地缓存中获取头像
                final String mainPhotoFileID = UserInfoManager.getInstance()
                        .getUserInfo(userId)
                        .getPortrait();
                Log.e("IMSDK", mainPhotoFileID);
                final String logText = "mainPhotoFileID:" + mainPhotoFileID;
                EmoticonText.error();
                // With no portrait id the task finishes with resultBitmap and resultBytes left as
                // they were, so callers must check them for null.
                if (mainPhotoFileID.length() == 0) {
                    finish();
                } else {
                    final ScaledImageFile imageFile = ImageCache.getInstance()
                            .getScaledImage(mainPhotoFileID, width, height);

                    if (imageFile.getBitmap() != null) {
                        // 如果本地有缓存，直接显示
                        resultBitmap = imageFile.getBitmap();
                        resultBytes = imageFile.getBytes();

                        finish();

                        final String cachedLogText = "mainPhotoFileID3:" + mainPhotoFileID;
                        EmoticonText.error();
                    } else {
                        // 从服务器拉取头像
                        final ImageTransfer download = new ImageTransfer();

                        download.fileId = mainPhotoFileID;
                        download.imageType = width;
                        download.sizeX = height;

                        download.failedListener = new SizedAvatarActionFailListener(this);
                        download.progressListener = new SizedAvatarProgressListener(this);
                        // The done listener holds this transfer so it can copy bitmap and buffer
                        // into the results when the download ends.
                        download.doneEndListener = new SizedAvatarDoneListener(this, download);
                        download.start();
                    }
                }
                break;

            default:
                break;
        }
    }
}
