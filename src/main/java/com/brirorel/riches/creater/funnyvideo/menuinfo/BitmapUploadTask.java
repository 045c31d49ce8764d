/*
 * Uploads a bitmap through the owner's helper, then reports the outcome to the owner's handler as
 * message 0, with arg1 set to 1 for success and 0 for failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.Bitmap;
import android.os.Message;

class BitmapUploadTask implements Runnable {
    final UserAvatarManager owner;
    private final Bitmap bitmap;

    BitmapUploadTask(UserAvatarManager o, Bitmap bitmap) {
        owner = o;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        boolean uploadResult = owner.helper.uploadBitmap(bitmap);
        Message msg = owner.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = uploadResult ? 1 : 0;
        // A delay of 0 queues the message at once, so the handler's own thread handles the result.
        owner.handler.sendMessageDelayed(msg, 0);
    }
}
