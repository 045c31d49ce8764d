/*
 * Mirrors the list's scroll state into the adapter's showAll flag: on while the list is idle, off
 * while it moves.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final MyResultXyActivity activity;

    ListScrollListener(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.adapter.setShowAll(true);
            // Only the switch to idle asks the adapter to redraw; the moving branch below clears
            // the flag without notifying.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.setShowAll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
