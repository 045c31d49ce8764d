package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryActivity activity;

    HistoryScrollListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter is marked idle and redrawn once scrolling stops.
        // Other states just clear the flag.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.adapter.setIdle(true);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.adapter.setIdle(false);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
