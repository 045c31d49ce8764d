/*
 * Tells the store adapter whether the list is idle. Reaching SCROLL_STATE_IDLE sets the flag and
 * calls notifyDataSetChanged so visible rows rebind; any other state only clears the flag without
 * a refresh. onScroll is left empty.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.AbsListView;

class StoreScrollListener implements AbsListView.OnScrollListener {
    final StoreActivity activity;

    StoreScrollListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.adapter.setIdle(true);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.setIdle(false);
        }
    }
}
