/*
 * Pauses logo loading in the stored list while it scrolls. Any non-idle state turns image loading
 * off. Returning to idle turns it back on and redraws, so rows left with placeholders load their
 * logos.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.AbsListView;

class StoredScrollListener implements AbsListView.OnScrollListener {
	final ProductStoredActivity activity;

	StoredScrollListener(ProductStoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.storedAdapter.setImageLoadEnabled(true);
			// Needed because rows bound during the scroll showed placeholders and are not rebound
			// otherwise.
			activity.storedAdapter.notifyDataSetChanged();
		} else {
			activity.storedAdapter.setImageLoadEnabled(false);
		}
	}

}
