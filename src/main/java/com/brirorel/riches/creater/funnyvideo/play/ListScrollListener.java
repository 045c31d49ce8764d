/*
 * Ties the comment panel adapter's sorted flag to the list's scroll state, setting it true while
 * idle and false otherwise.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{

	final CommentPanel holder;

	ListScrollListener(CommentPanel panel)
	{
		this.holder = panel;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Sorting and a refresh happen only once scrolling stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			this.holder.adapter.setSorted(true);
			this.holder.adapter.notifyDataSetChanged();
		}
		else
		{
			// Any non-idle state, touch scroll or fling, clears the flag without a refresh.
			this.holder.adapter.setSorted(false);
		}
	}
}
