/*
 * Turns an avatar image into a Base64 string and posts it to the server, returning true only when
 * the reply carries result 1. Three public paths feed uploadIcon: a bitmap is scaled to maxSize dp
 * and encoded as PNG, bytes fetched by HttpUtils.httpGetBytes are encoded unchanged, and a local
 * image is decoded with subsampling, capped in width and encoded as JPEG. uploadUserInfoIcon
 * decodes the same way with a 260 dp cap but posts its own action. Each method returns only after
 * its post returns.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;

public class IconUploader {
    private Context context;
    /**
     * Target edge in dp for the avatar paths; uploadUserInfoIcon passes 260 instead.
     */
    private int maxSize = 80;

    public IconUploader(Context context) {
        this.context = context;
    }

    /**
     * Returns the image at path as Base64 JPEG, first subsampled by a whole factor and then scaled
     * to at most targetSize dp wide; returns null if decoding throws or runs out of memory.
     */
    private String decodeScaled(String path, int targetSize) {
        String iconData = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, so the full image is never loaded
            // just to size it.
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, opts);
            // The sample factor is the integer ratio of the width to targetSize, with a minimum of
            // 1. For a 1000 px wide image and targetSize 80 it is 12, and the decoder may round it
            // down to a power of two. An image narrower than 80 px gets 1.
            opts.inSampleSize = opts.outWidth / targetSize == 0 ? 1 : opts.outWidth / targetSize;
            opts.inJustDecodeBounds = false;
            // RGB_565 takes two bytes per pixel instead of four and drops alpha, which JPEG cannot
            // store anyway.
            opts.inPreferredConfig = Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(path, opts);

            // Sampling only reaches an approximate size, so a bitmap still wider than targetSize
            // dp converted to pixels is scaled down to that width.
            if (bitmap.getWidth() > AppUtils.dipToPx(context, targetSize)) {
                bitmap = BitmapUtils.scaleToWidth(bitmap, AppUtils.dipToPx(context, targetSize), true);
            }

            // Only a live bitmap is compressed; otherwise iconData stays null and uploadIcon
            // reports failure.
            if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
                bitmap.compress(CompressFormat.JPEG, 100, os);
                os.flush();
                byte[] data = os.toByteArray();
                iconData = new String(Base64Encoder.encode(data));
            }
        } catch (final Exception e) {
            Logger.logException(e);
        } catch (OutOfMemoryError oome) {
            Logger.logException(oome);
        } finally {
            // Recycles the bitmap this variable last held, on both success and failure; the Base64
            // string no longer needs it.
            BitmapRecycler.recycleBitmap(bitmap);
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return iconData;
    }

    /**
     * Posts iconData under action upload_userIcon with the short MD5 of the stored user name. A
     * null iconData returns false without sending any request.
     */
    private boolean uploadIcon(String iconData) {

        boolean uploaded = true;
        if (iconData == null) {
            uploaded = false;
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "upload_userIcon");
            params.put("userName", Md5Util.shortMd5(UserPrefs.getUserName(context)));
            params.put("iconData", iconData);
            String action = UrlBuilder.getEmptyParam();
            final String res = HttpUtils.postWithRetry(action, params);
            // statcode stays 0 if the reply is missing, is not valid JSON or has no result field,
            // so each of these cases counts as failure.
            int statcode = 0;
            try {
                statcode = new JSONArray(JsonUtils.wrapJsonArray(res)).getJSONObject(0).getInt(
                        "result");
            } catch (final Exception e) {
                Logger.logException(e);
            }

            if (statcode != 1) {
                uploaded = false;
            }
        }

        return uploaded;
    }

    /**
     * Scales the bitmap with BitmapUtils.scaleBitmapSafe to maxSize by maxSize dp, encodes it as
     * PNG and then Base64, and uploads it through uploadIcon; any exception or out-of-memory error
     * returns false.
     */
    public boolean uploadBitmap(Bitmap bitmap) {

        String iconData = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // The parameter is reassigned to the scaled result, so the finally block recycles that
            // bitmap.
            bitmap = BitmapUtils.scaleBitmapSafe(bitmap, AppUtils.dipToPx(context, maxSize),
                    AppUtils.dipToPx(context, maxSize), true);
            if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
                // PNG keeps the alpha channel, unlike the JPEG path in decodeScaled.
                bitmap.compress(CompressFormat.PNG, 100, os);
                os.flush();
                byte[] data = os.toByteArray();
                iconData = new String(Base64Encoder.encode(data));
            }

            return uploadIcon(iconData);
        } catch (final Exception e) {
            Logger.logException(e);
            return false;
        } catch (OutOfMemoryError oome) {
            Logger.logException(oome);
            return false;
        } finally {
            // This runs after uploadIcon has returned, so the bitmap is freed only once the
            // request is finished.
            BitmapRecycler.recycleBitmap(bitmap);
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Reads the bytes at file through HttpUtils.httpGetBytes and Base64-encodes them without any
     * scaling; null or empty data returns false and nothing is uploaded.
     */
    public boolean uploadFile(String file) {
        byte[] data = HttpUtils.httpGetBytes(file);
        if (data != null && data.length > 0) {
            String iconData = new String(Base64Encoder.encode(data));
            return uploadIcon(iconData);
        } else {
            return false;
        }
    }

    /**
     * Decodes the local image with a maxSize dp cap and uploads it through uploadIcon; a failed
     * decode gives null, which makes uploadIcon return false.
     */
    public boolean uploadScaledFile(String file) {
        String iconData = decodeScaled(file, maxSize);
        return uploadIcon(iconData);
    }

    /**
     * Follows the same flow as uploadIcon but decodes with a 260 dp cap and posts action
     * upload_userInfoIcon. Returns true only for result 1.
     */
    public boolean uploadUserInfoIcon(String path) {
        boolean uploaded = true;
        final String iconData = decodeScaled(path, 260);
        if (iconData == null) {
            uploaded = false;
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "upload_userInfoIcon");
            params.put("userName", Md5Util.shortMd5(UserPrefs.getUserName(context)));
            params.put("iconData", iconData);
            String action = UrlBuilder.getEmptyParam();
            final String res = HttpUtils.postWithRetry(action, params);
            int statcode = 0;
            try {
                statcode = new JSONArray(JsonUtils.wrapJsonArray(res)).getJSONObject(0).getInt(
                        "result");
            } catch (final Exception e) {
                Logger.logException(e);
            }

            if (statcode != 1) {
                uploaded = false;
            }
        }

        return uploaded;
    }
}
