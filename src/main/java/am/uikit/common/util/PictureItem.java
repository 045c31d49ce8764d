/*
 * Starts the gallery picker or the camera for chat images and turns image URIs into file paths.
 * createImageUri reads the static context, so it works only between init and release.
 * startTakePhoto asks the camera to write its result to the URI it is given.
 */
package am.uikit.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 聊天界面选图和拍照：打开相册或相机，拍照结果存到应用的图片目录
 */
public final class PictureItem {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void release() {
        context = null;
    }

    public static void startPickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    // 拍照保存的位置
    public static Uri createImageUri() {
        // Null before init, after release, or when external storage is unavailable. File names
        // come from the current millisecond, so two calls in the same millisecond produce the same
        // file.
        File directory = context != null ? context.getExternalFilesDir("Pictures") : null;
        if (directory == null) {
            return null;
        }
        directory.mkdirs();
        return Uri.fromFile(new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public static void startTakePhoto(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    // 图片URI对应的文件路径
    public static String getPath(Context ctx, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs are used directly; any other scheme goes through the media query, which may
        // return null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return MediaPathResolver.queryPath(ctx, uri, null, null);
    }
}
