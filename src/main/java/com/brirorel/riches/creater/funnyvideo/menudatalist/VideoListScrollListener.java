/*
 * Flags the panel's adapter as idle or busy from the list's scroll state, and refreshes the
 * adapter when scrolling stops.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.AbsListView;

class VideoListScrollListener implements android.widget.AbsListView.OnScrollListener
{

    final VideoMenuPanel panel;

    VideoListScrollListener(VideoMenuPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // The adapter is marked idle and redrawn, and any other state marks it busy.
        if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            panel.adapter.setIdle(true);
            // notifyDataSetChanged rebinds the visible rows, so they are drawn again after the
            // idle flag is set.
            panel.adapter.notifyDataSetChanged();
            return;
        } else
        {
            panel.adapter.setIdle(false);
            return;
        }
    }
}
