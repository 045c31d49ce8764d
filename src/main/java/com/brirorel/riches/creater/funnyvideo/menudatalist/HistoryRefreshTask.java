/*
 * Puts an updated item into HistoryActivity's list adapter through replaceItem. It runs as a
 * Runnable, so the caller decides which thread it runs on.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menumore.HistoryActivity;

class HistoryRefreshTask implements Runnable {
    final ListItemBean item;
    private final HistoryActivity activity;

    HistoryRefreshTask(ListItemBean item, HistoryActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void run() {
        ItemAdapter adapter = this.activity.getAdapter();
        // Without an adapter there is nothing to refresh, so the item is dropped.
        if(adapter != null){
            adapter.replaceItem(this.item);
        }
    }
}
