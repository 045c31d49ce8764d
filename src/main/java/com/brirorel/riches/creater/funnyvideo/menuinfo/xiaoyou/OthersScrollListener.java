/*
 * Toggles the adapter's expanded flag for OthersXiaoYouActivity's list according to scroll state.
 * The flag is cleared while the list moves and set again when scrolling stops.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.AbsListView;

class OthersScrollListener implements AbsListView.OnScrollListener {
  final OthersXiaoYouActivity activity;

  OthersScrollListener(OthersXiaoYouActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only the idle case calls notifyDataSetChanged. Rows are rebound with the flag set once
    // scrolling ends, while during movement the flag changes without any redraw.
    if (scrollState == SCROLL_STATE_IDLE) {
      this.activity.adapter.setExpanded(true);
      this.activity.adapter.notifyDataSetChanged();
    } else {
      this.activity.adapter.setExpanded(false);
    }
  }
}
