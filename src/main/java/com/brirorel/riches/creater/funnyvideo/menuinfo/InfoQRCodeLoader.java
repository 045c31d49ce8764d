/*
 * Fetches user info for the activity's userName with a direct call and posts InfoQRCodeUpdate to
 * the UI thread only when a result comes back; a null result changes nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class InfoQRCodeLoader implements Runnable {
    final InfoQRCodeActivity activity;

    InfoQRCodeLoader(InfoQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InfoResult info = UserInfoService.getUserInfo(activity, activity.userName);
        if (info != null) {
            activity.runOnUiThread(new InfoQRCodeUpdate(this, info));
        }
    }
}
