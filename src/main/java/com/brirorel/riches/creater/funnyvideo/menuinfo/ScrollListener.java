/*
 * Tells the activity's adapter whether the list is moving. Any scroll state marks it not idle.
 * Coming to rest marks it idle and calls notifyDataSetChanged.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final InfoDisplayActivity activity;

    ScrollListener(InfoDisplayActivity a) {
        activity = a;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.adapter.setIdle(true);
            // Notifying after setIdle(true) makes the visible rows rebind while the adapter is in
            // its idle state.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.setIdle(false);
        }
    }
}
