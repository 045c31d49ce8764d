/*
 * Tells the upload list's adapter whether the list is scrolling: idle for SCROLL_STATE_IDLE and
 * busy for any other state.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ListScrollListener implements OnScrollListener {

    final MyUploadedActivity activity;

     ListScrollListener( MyUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle branch calls notifyDataSetChanged, so rows are redrawn once scrolling
        // stops and no extra redraw is triggered while the list moves.
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            activity.uploadAdapter.setIdle(true);
            activity.uploadAdapter.notifyDataSetChanged();
        } else {
            activity.uploadAdapter.setIdle(false);
        }

    }

    /**
     * Per-frame scroll positions are not used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
