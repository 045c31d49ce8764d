package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    // The order list adapter.
    private final OrderListAdapter adapter;
    // The controller that holds this listener.
    final OrderListController owner;

    ScrollStateListener(OrderListController owner, OrderListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int currentVisibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Images are turned back on when scrolling stops, and the
        // refresh redraws the visible rows with them. While scrolling they are switched off
        // without a refresh.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.adapter.setShowImages(true);
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.setShowImages(false);
        }
    }
}
