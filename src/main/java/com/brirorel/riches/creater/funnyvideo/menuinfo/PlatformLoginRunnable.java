/*
 * Defers handing an authorized ShareSDK Platform to LoginFirstActivity.handleAuthorizedUser, so
 * the caller can choose the thread it runs on.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import cn.sharesdk.framework.Platform;

class PlatformLoginRunnable implements Runnable {

    private final Platform platform;
    final LoginFirstActivity activity;

     PlatformLoginRunnable( LoginFirstActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void run() {
        activity.handleAuthorizedUser(this.platform);
    }
}
