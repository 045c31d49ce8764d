/*
 * Ties grid scrolling to the shop panel. The adapter's image loading goes off while the grid moves
 * and comes back on, with a redraw, when scrolling stops. Reaching the bottom asks the panel for
 * the next page.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.widget.AbsListView;

/**
 * 列表滚动事件监听处理
 * 实现分页加载功能
 *
 * Paging load
 *
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ShopListPanel owner;

    LoadMoreScrollListener(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.owner.adapter.setImageLoadEnabled(true);
            this.owner.adapter.notifyDataSetChanged();
            return;
        }
        this.owner.adapter.setImageLoadEnabled(false);
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 10 plus 6 visible reaches a total of 16, so a page is
        // requested, but only while image loading is on.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && this.owner.adapter.isImageLoadEnabled()) {
            this.owner.loadNextPage();
        }
    }
}
