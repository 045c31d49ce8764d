/*
 * Fetches user info for the name stored in UserPrefs and posts ExchangeCheckTask to the UI thread
 * with the result. When getUserInfo throws, the exception is only logged and no task is posted.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoResult;
import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class UserInfoLoader implements Runnable {

    final ProductDetailActivity activity;

    UserInfoLoader(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            InfoResult info = UserInfoService
                    .getUserInfo(activity, UserPrefs.getUserName(activity));
            activity.runOnUiThread(new ExchangeCheckTask(this, info));
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
