/*
 * Runs on the UI thread once a video reply has been parsed. A non-empty list is shown and stored
 * in the panel's per-type cache, and an empty one raises a short toast.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

class CacheVideosRunnable implements Runnable
{

    final VideoMenuPanel panel;
    private final ArrayList videos;

    CacheVideosRunnable(VideoMenuPanel panel, ArrayList arraylist)
    {
        super();
        this.panel = panel;
        videos = arraylist;
    }

    @Override
    public void run()
    {
        if(videos.size() > 0)
        {
            panel.showVideos(videos);
            ArrayList arraylist = new ArrayList();
            ListItemBean listItemBean;
            // The loop copies every item into a new list, so the cache holds its own list object
            // and not the one handed to the adapter.
            for(Iterator iterator = videos.iterator(); iterator.hasNext(); arraylist.add(listItemBean))
                listItemBean = (ListItemBean) iterator.next();
            //视频列表数据缓存
            panel.videoCache.put(panel.currentTypeId, arraylist);
        } else
        {
            Toast.makeText(panel.activity, 2131362041, Toast.LENGTH_SHORT).show();
        }
    }
}
