/*
 * Uploads a new avatar for the signed-in user in three steps run by BaseAction. Step 1
 * JPEG-compresses bitmap on a background thread through BitmapCompressTask, unless bytes is
 * already filled. Step 2 uploads bytes with FileUploader, whose done listener stores fileId. Step
 * 3 writes fileId under key "p" into the session's info JSON and sends it as a UserInfoRequest,
 * whose listeners finish or fail the task. onFinished then stores the image in ImageCache under
 * fileId.
 */
package app.avatar;

import android.graphics.Bitmap;


import app.account.action.BaseAction;
import app.transfer.FileUploader;
import am.im.net.request.UserInfoRequest;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarUploadTask extends BaseAction {

    public Bitmap bitmap;
    /**
     * Encoded image to upload; when it is null or empty, step 1 fills it by compressing bitmap.
     * validate needs at least one of bitmap and bytes to be set.
     */
    public byte[] bytes;
    /**
     * Set by AvatarUploadDoneListener after the upload; step 3 fails the task when it is null or
     * empty.
     */
    public String fileId;

    public AvatarUploadTask() {
        maxStep = 3;
        timeoutSeconds = 30;
    }

    @Override
    public final void validate() {
        if (bitmap == null && bytes == null) {
            failInternal();
        }
    }

    @Override
    public final void runStep(final int stepNumber) {
        switch (stepNumber) {
            case 1:
                // Supplied bytes take priority over bitmap, so a caller who gives both uploads the
                // bytes as they are. BitmapCompressTask calls nextStep or failInternal when it is
                // done.
                if (bytes == null || bytes.length == 0) {
                    new BitmapCompressTask(this).execute(bitmap);
                } else {
                    nextStep();
                }
                break;

            case 2:
                final FileUploader upload = new FileUploader();

                upload.buffer = bytes;

                upload.failedListener = new AvatarUploadFailListener(this);
                upload.progressListener = new AvatarUploadProgressListener(this, upload);
                upload.doneEndListener = new AvatarUploadDoneListener(this, upload);
                upload.start();
                break;

            case 3:
                // If the session user changed since the task started, the task finishes without
                // sending, so the other user's info is left untouched.
                if (SessionManager.getInstance().getUid() != getStartUid()) {
                    finish();

                } else if (fileId == null) {
                    failInternal();
                } else if (fileId.length() == 0) {
                    failInternal();

                } else {
                    final UserInfoRequest cmd = new UserInfoRequest();

                    final String json = SessionManager.getInstance().getInfoJson();
                    JSONObject jo = null;
                    try {
                        // An unparsable info string falls back to an empty object, so only the "p"
                        // key is sent in that case.
                        jo = new JSONObject(json);
                    } catch (JSONException e) {
                        jo = new JSONObject();
                    }


                    try {

                        jo.put("p", fileId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failInternal();
                        break;
                    }
                    final String logText = "upload mFileID: " + fileId;
                    EmoticonText.error();

                    cmd.body = jo.toString();
                    cmd.failureListener = new AvatarUploadFailListener2(this);
                    cmd.recvListener = new AvatarUploadRecvListener(this);

                    cmd.send();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onFinished() {
        // The image is cached only when both the bitmap and non-empty bytes exist, because the
        // ImageFile stored under fileId is given both.
        if (bitmap == null) {
            EmoticonText.error();
        } else if (bytes == null) {
            EmoticonText.error();
        } else if (bytes.length == 0) {
            EmoticonText.error();
        } else {
            // 保存图片数据缓存
            final ImageFile imgFile = ImageCache.getInstance().getImage(fileId);

            imgFile.setBitmap(bitmap);
            imgFile.setBytes(bytes);
            imgFile.saveFile();
        }
    }
}
