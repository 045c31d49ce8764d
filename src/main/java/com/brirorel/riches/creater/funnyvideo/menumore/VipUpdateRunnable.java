/*
 * Runs on the UI thread after VipLoadTask has stored the VIP info, and calls showVipContent.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

class VipUpdateRunnable implements Runnable {
    final VipLoadTask task;

    VipUpdateRunnable(VipLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showVipContent();
    }
}
