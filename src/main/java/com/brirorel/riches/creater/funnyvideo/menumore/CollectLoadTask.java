/*
 * Fetches the current user's collected items with a select_collect POST, parses the response into
 * a list with MenuDataParser, and passes that list to CollectResultRunnable. The blocking POST
 * runs on whatever thread runs this task; only the display step is posted to the UI thread, where
 * views may be touched.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.ArrayList;
import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.menudatalist.MenuDataParser;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

class CollectLoadTask implements Runnable {
    final StoreActivity activity;

    CollectLoadTask(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap map = new HashMap();
        map.put("action", "select_collect");
        map.put("userName", UserPrefs.getUserName(activity));
        String url = UrlBuilder.getEmptyParam();
        String result = HttpUtils.postWithRetry(url, map);
        final ArrayList menuList = MenuDataParser.parseMenuList(result);
        activity.runOnUiThread(new CollectResultRunnable(this, menuList));
    }
}
