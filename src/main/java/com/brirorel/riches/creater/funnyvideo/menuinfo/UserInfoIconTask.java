/*
 * Uploads the image at path through the owner's helper.uploadUserInfoIcon and posts message 1, not
 * the 0 used by the other upload tasks; arg1 is 1 for success and 0 for failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Message;

class UserInfoIconTask implements Runnable {
    final UserAvatarManager owner;
    private final String path;

    UserInfoIconTask(UserAvatarManager o, String p) {
        owner = o;
        path = p;
    }

    @Override
    public void run() {
        boolean uploadResult = owner.helper.uploadUserInfoIcon(path);
        Message msg = owner.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = uploadResult ? 1 : 0;
        owner.handler.sendMessageDelayed(msg, 0);
    }
}
