/*
 * Puts an updated item into MyUploadedActivity's list adapter with replaceItem and does nothing
 * when that activity has no adapter yet.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;

class UploadedRefreshTask implements Runnable {
    final ListItemBean item;
    private final MyUploadedActivity activity;

    UploadedRefreshTask(ListItemBean item, MyUploadedActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void run() {
        ItemAdapter adapter = this.activity.getAdapter();
        // The update is skipped when there is no adapter.
        if(adapter != null){
            adapter.replaceItem(this.item);
        }
    }
}
