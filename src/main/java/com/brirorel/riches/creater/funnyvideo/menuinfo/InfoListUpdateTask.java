/*
 * Replaces the adapter's items with a fetched list and hides the empty-state text. It does nothing
 * once the activity's back button reference is null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;

import java.util.ArrayList;

class InfoListUpdateTask implements Runnable {
    final InfoDisplayActivity activity;
    private final ArrayList items;

    InfoListUpdateTask(InfoDisplayActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        if (this.activity.backButton != null) {
            this.activity.emptyText.setVisibility(View.GONE);
            this.activity.adapter.setItems(this.items);
        }
    }
}
