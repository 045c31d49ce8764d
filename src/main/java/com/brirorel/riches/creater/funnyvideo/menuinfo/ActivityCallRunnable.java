/*
 * Wraps a UserInfoService.getUserInfo call for the given activity and open id as a Runnable, so
 * the caller picks the thread it runs on.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class ActivityCallRunnable implements Runnable {

    private final String openId;
    final LoginFirstActivity activity;

    ActivityCallRunnable( LoginFirstActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void run() {
        UserInfoService.getUserInfo(activity, this.openId);
    }
}
