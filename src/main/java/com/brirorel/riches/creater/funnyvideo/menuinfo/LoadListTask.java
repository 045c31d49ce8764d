/*
 * Calls loadUploadList with 0 and hands the resulting list, which may be null or empty, back
 * through runOnUiThread wrapped in a ShowListRunnable, so the load itself can run on a worker
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.ArrayList;

class LoadListTask implements Runnable {

    final MyUploadedActivity activity;

     LoadListTask( MyUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList list = activity.loadUploadList(0);
        activity.runOnUiThread(new ShowListRunnable(this, list));
    }
}
