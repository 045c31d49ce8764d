/*
 * Pauses image loading in the activity's adapter while the list moves, and resumes it when
 * scrolling stops.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class NetImgScrollListener implements OnScrollListener
{
	final NetImgActivity activity;
	
	NetImgScrollListener(NetImgActivity activity)
    {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		{
			activity.adapter.setAnimateEnabled(true);
			// The redraw makes rows that got only a placeholder during the scroll load their
			// images now.
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
			activity.adapter.setAnimateEnabled(false);
		}
	}
	
}
