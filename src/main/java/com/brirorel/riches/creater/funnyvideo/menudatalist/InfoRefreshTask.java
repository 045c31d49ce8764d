/*
 * Puts an updated item into InfoDisplayActivity's list adapter through replaceItem, and does
 * nothing when that activity has no adapter yet.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;

class InfoRefreshTask implements Runnable {
    final ListItemBean item;
    private final InfoDisplayActivity activity;

    InfoRefreshTask(ListItemBean item, InfoDisplayActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void run() {
        ItemAdapter adapter = this.activity.getAdapter();
        // A null adapter means the update is skipped, not queued.
        if(adapter != null){
            adapter.replaceItem(this.item);
        }
    }
}
