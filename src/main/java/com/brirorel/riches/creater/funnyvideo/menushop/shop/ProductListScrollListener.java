/*
 * Requests the next product page when the list's last row comes into view, and switches the
 * adapter's image loading on or off according to scroll state.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.AbsListView;

class ProductListScrollListener implements AbsListView.OnScrollListener{

    final ProductListActivity activity;
    ProductListScrollListener(ProductListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // For example, 10 as first visible plus 5 visible reaches a total of 15. The image-load
        // flag is set false while the list scrolls, so paging waits until the list is idle.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.productAdapter.isImageLoadEnabled()) {
            activity.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.productAdapter.setImageLoadEnabled(true);
            activity.productAdapter.notifyDataSetChanged();
        } else {
            activity.productAdapter.setImageLoadEnabled(false);
        }

    }
}
