/*
 * Background job started by loadVideos: it posts the video-list parameters with retries, saves the
 * raw reply through CacheStore under those same parameters, then hands the reply to the panel for
 * parsing and display.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

import java.util.HashMap;

class FetchVideosTask implements Runnable
{

    final VideoMenuPanel panel;
    private final HashMap params;

    FetchVideosTask(VideoMenuPanel panel, HashMap hashmap)
    {
        super();
        this.panel = panel;
        params = hashmap;
    }

    @Override
    public void run()
    {
        //获取服务器返回数据
        String s = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        //视频列表数据缓存
        CacheStore.saveCache(panel.activity, params, s);
        //数据缓存
        panel.handleResponse(s);
    }
}
