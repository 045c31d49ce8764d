/*
 * Carries a third-party Platform to the UI thread and passes it to the login activity's
 * handleThirdPartyLogin.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import cn.sharesdk.framework.Platform;

class LoginPlatformUpdate implements Runnable {
    final LoginActivity activity;
    private final Platform platform;

    LoginPlatformUpdate(LoginActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void run() {
        activity.handleThirdPartyLogin(platform);
    }
}
