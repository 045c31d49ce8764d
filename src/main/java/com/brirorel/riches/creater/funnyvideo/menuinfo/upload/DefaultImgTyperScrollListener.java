/*
 * Turns the activity adapter's item animation off while the list is scrolled or flung, and back on
 * once scrolling settles.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.widget.AbsListView;

class DefaultImgTyperScrollListener implements AbsListView.OnScrollListener {

	final DefaultImgTyperActivity activity;

	DefaultImgTyperScrollListener(DefaultImgTyperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.adapter.setAnimateEnabled(true);
			// The refresh after re-enabling rebinds the visible rows under the new animation
			// setting.
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter.setAnimateEnabled(false);
		}
	}
}
