/*
 * Puts an updated item into StoreActivity's list adapter with replaceItem and skips the update
 * when no adapter exists.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;

class StoreRefreshTask implements Runnable {
    final ListItemBean item;
    private final StoreActivity activity;

    StoreRefreshTask(ListItemBean item, StoreActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void run() {
        ItemAdapter adapter = this.activity.getAdapter();
        // A null adapter means the item is dropped, not kept for later.
        if(adapter != null){
            adapter.replaceItem(this.item);
        }
    }
}
