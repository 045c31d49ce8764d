/*
 * Relays the user-info callback to the UI thread by posting an InfoDisplayDetailsUpdate, which
 * binds the result on the details activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class InfoDisplayDetailsListener implements UserInfoCallback {
    final InfoDisplayDetailsActivity activity;

    InfoDisplayDetailsListener(InfoDisplayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(InfoResult info) {
        activity.runOnUiThread(new InfoDisplayDetailsUpdate(this, info));
    }
}
