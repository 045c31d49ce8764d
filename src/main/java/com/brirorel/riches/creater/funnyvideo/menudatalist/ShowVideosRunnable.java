/*
 * Hides the empty view and swaps the adapter's items for the given list; showVideos posts it to
 * the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import java.util.ArrayList;

class ShowVideosRunnable implements Runnable
{

    final VideoMenuPanel panel;
    private final ArrayList videos;

    ShowVideosRunnable(VideoMenuPanel panel, ArrayList arraylist)
    {
        super();
        this.panel = panel;
        videos = arraylist;
    }

    @Override
    public void run()
    {
        panel.emptyView.setVisibility(View.GONE);
        panel.adapter.setItems(videos);
    }
}
