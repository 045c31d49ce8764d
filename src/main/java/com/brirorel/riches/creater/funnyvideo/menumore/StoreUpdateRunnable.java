/*
 * Publishes loaded store items on the UI thread: the loading view is hidden and the list is handed
 * to the adapter's setItems.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

import java.util.ArrayList;

class StoreUpdateRunnable implements Runnable {
    final StoreActivity activity;
    private final ArrayList results;

    StoreUpdateRunnable(StoreActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.adapter.setItems(results);
    }
}
