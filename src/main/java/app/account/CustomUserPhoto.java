/*
 * Gives static access to the signed-in user's main photo. Each getter goes to MainPhotoManager
 * with the id from IMMyself.getCustomUserID, and a new photo is uploaded through AvatarUploadTask.
 * A static initializer registers PhotoModuleInitObserver for the MainPhotoModuleInitialized event,
 * which calls the listener saved by setInitializedListener.
 */
package app.account;

import android.graphics.Bitmap;
import android.net.Uri;

import am.imsdk.lib.core.util.EventBus;

import app.avatar.AvatarUploadTask;
import app.im.data.SessionManager;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

public final class CustomUserPhoto {
    /**
     * Read by PhotoModuleInitObserver; until setInitializedListener is called it stays null, and
     * initialization events reach no one.
     */
    static IMMyself.OnInitializedListener initializedListener;

    static {
        EventBus.getInstance().addObserver("MainPhotoModuleInitialized", new PhotoModuleInitObserver());
    }

    public static Bitmap getScaledBitmap(int maxWidth, int maxHeight) {
        return MainPhotoManager.getMainPhotoBitmapSized(IMMyself.getCustomUserID(), maxWidth, maxHeight);
    }

    public static void uploadBitmap(Bitmap bitmap, IMSDK.OnActionProgressListener listener) {
        // A null bitmap fails at once through the listener and starts no task; a null listener is
        // accepted here and by each adapter below.
        if(bitmap == null) {
            if(listener != null) {
                listener.onFailure("bitmap shouldn't be null.");
            }
        } else {
            // The one progress listener is wrapped three ways so that failure, completion and
            // progress from the task all reach it; every listener field is set before start.
            AvatarUploadTask uploadTask = new AvatarUploadTask();
            uploadTask.bitmap = bitmap;
            uploadTask.failedListener = new ProgressFailureCallback(listener);
            uploadTask.doneEndListener = new ProgressSuccessCallback(listener);
            uploadTask.progressListener = new ProgressCallbackAdapter(listener);
            uploadTask.start();
        }
    }

    public static void setInitializedListener(IMMyself.OnInitializedListener listener) {
        initializedListener = listener;
    }

    public static boolean isReady() {
        return SessionManager.getInstance().isMainPhotoInited();
    }

    public static Bitmap getBitmap() {
        return MainPhotoManager.getMainPhotoBitmap(IMMyself.getCustomUserID());
    }

    public static Uri getScaledUri(int maxWidth, int maxHeight) {
        return MainPhotoManager.getMainPhotoUriSized(IMMyself.getCustomUserID(), maxWidth, maxHeight);
    }

    public static byte[] getScaledBytes(int maxWidth, int maxHeight) {
        return MainPhotoManager.getMainPhotoBytesSized(IMMyself.getCustomUserID(), maxWidth, maxHeight);
    }

    public static String getFilePath() {
        return MainPhotoManager.getLastError();
    }

    public static Uri getUri() {
        return MainPhotoManager.getMainPhotoUri(IMMyself.getCustomUserID());
    }

    public static byte[] getBytes() {
        return MainPhotoManager.getMainPhotoBytes(IMMyself.getCustomUserID());
    }
}
