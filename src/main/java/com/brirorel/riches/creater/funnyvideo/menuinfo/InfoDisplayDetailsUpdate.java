/*
 * Runnable posted to the UI thread that hands one InfoResult, exactly as received, to the details
 * activity's bindDetail.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class InfoDisplayDetailsUpdate implements Runnable {
    final InfoDisplayDetailsListener owner;
    private final InfoResult info;

    InfoDisplayDetailsUpdate(InfoDisplayDetailsListener owner, InfoResult info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.activity.bindDetail(info);
    }
}
