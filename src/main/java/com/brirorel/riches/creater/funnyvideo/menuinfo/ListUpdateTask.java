/*
 * Applies fetched items on the UI thread. A non-empty list hides the empty-text view and goes to
 * setListData. A null or empty list sets the no-data string on that view instead.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;

class ListUpdateTask implements Runnable {
    final ListLoadTask task;
    private final ArrayList items;

    ListUpdateTask(ListLoadTask t, ArrayList f) {
        task = t;
        items = f;
    }

    @Override
    public void run() {
        if (items != null && items.size() > 0) {
            task.activity.emptyText.setVisibility(View.GONE);
            (task.activity).setListData(items);
        } else {
            task.activity.emptyText.setText(R.string.no_data_grid);
        }
    }
}
