/*
 * Tells the list adapter whether scrolling has stopped, and redraws the list once it goes idle.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.AbsListView;

/**
 * 列表停止滚动时刷新显示
 */
class XiaoYouScrollListener implements AbsListView.OnScrollListener {

	final XiaoYouActivity activity;

	XiaoYouScrollListener(XiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.listAdapter.setScrollIdle(true);
			// The redraw happens only on idle, so rows bound during a fling are rebound with the
			// idle flag set.
			activity.listAdapter.notifyDataSetChanged();
		} else {
			activity.listAdapter.setScrollIdle(false);
		}
	}

}
