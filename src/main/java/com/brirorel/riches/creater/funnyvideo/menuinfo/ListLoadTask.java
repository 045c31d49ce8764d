/*
 * Calls fetchList(0) on the activity, then queues a ListUpdateTask on the UI thread to show the
 * returned items.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.ArrayList;

class ListLoadTask implements Runnable
{
    final InfoDisplayActivity activity;

    ListLoadTask(InfoDisplayActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        ArrayList feedItems = activity.fetchList(0);

        activity.runOnUiThread(new ListUpdateTask(this, feedItems));
    }
}
