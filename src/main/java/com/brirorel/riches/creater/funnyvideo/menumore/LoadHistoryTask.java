/*
 * Fetches the user's history list with a blocking POST that carries action history_list and the
 * stored user name. The reply is parsed by MenuDataParser.parseMenuList, and the parsed list goes
 * to LoadResultRunnable on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.menudatalist.MenuDataParser;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

/**
 * 加载 历史记录
 *
 */
class LoadHistoryTask implements Runnable {
    final HistoryActivity activity;

    LoadHistoryTask(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    public void run() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("action", "history_list");
        hashMap.put("userName", UserPrefs.getUserName(this.activity));
        this.activity.runOnUiThread(new LoadResultRunnable(this, MenuDataParser.parseMenuList(HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), hashMap))));
    }
}
