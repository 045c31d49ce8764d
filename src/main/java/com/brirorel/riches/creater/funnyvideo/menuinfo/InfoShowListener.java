/*
 * Forwards the user-info callback to the UI thread, where InfoShowUpdate binds it on the profile
 * activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class InfoShowListener implements UserInfoCallback {
    final InfoShowActivity activity;

    InfoShowListener(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(InfoResult info) {
        activity.runOnUiThread(new InfoShowUpdate(this, info));
    }
}
