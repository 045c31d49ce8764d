/*
 * Ties the adapter's auto-scroll flag to the list's scroll state: while the user drags or flings,
 * auto-scroll is off, and once scrolling goes idle it is turned back on and the list is redrawn.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatScrollListener implements OnScrollListener
{
    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity)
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
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
        {
            activity.messageAdapter.setAutoScroll(true);
            activity.messageAdapter.notifyDataSetChanged();
        }
        else
        {
            activity.messageAdapter.setAutoScroll(false);
        }
    }
}
