/*
 * Runs on the UI thread and passes one fetched InfoResult to the profile activity's bindUserInfo.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class InfoShowUpdate implements Runnable {
    final InfoShowListener owner;
    private final InfoResult info;

    InfoShowUpdate(InfoShowListener owner, InfoResult info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.activity.bindUserInfo(info);
    }
}
