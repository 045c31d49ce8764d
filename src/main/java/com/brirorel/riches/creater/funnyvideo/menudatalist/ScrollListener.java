/*
 * Tracks list scrolling for the adapter's idle flag.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final CategoryMenu owner;

	ScrollListener(CategoryMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, the flag is set and the list refreshed so visible rows rebind.
		// While moving, only the flag is cleared.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.owner.adapter.setIdle(true);
			this.owner.adapter.notifyDataSetChanged();
		} else {
			this.owner.adapter.setIdle(false);
		}
	}
}
