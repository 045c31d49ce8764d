/*
 * Runnable that sends an add_loginlog request carrying one user name through
 * HttpUtils.postWithRetry.
 */
package com.brirorel.riches.creater.funnyvideo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

import java.util.HashMap;

class LoginLogTask implements Runnable {
    private final String userName;

    LoginLogTask(String userName) {
        this.userName = userName;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "add_loginlog");
        hashMap.put("userName", this.userName);
        // The returned string is discarded, so no result or failure from this request reaches the
        // caller.
        HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), hashMap);
    }
}
