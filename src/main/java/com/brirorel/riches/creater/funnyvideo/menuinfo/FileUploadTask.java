/*
 * Uploads the file at the given path through the owner's helper, then posts message 0 to the
 * owner's handler, with arg1 set to 1 for success and 0 otherwise.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Message;

class FileUploadTask implements Runnable {
    final UserAvatarManager owner;
    private final String path;

    FileUploadTask(UserAvatarManager o, String s) {
        owner = o;
        path = s;
    }

    @Override
    public void run() {
        boolean uploadResult = owner.helper.uploadFile(path);
        Message msg = owner.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = uploadResult ? 1 : 0;
        owner.handler.sendMessageDelayed(msg, 0);
    }
}
