/*
 * Requests VIP info with a get_vipinfo POST, stores the parsed URL and price on the activity, then
 * posts VipUpdateRunnable to show them. The version sent is 2 when the activity reports an active
 * VIP and 0 otherwise.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class VipLoadTask implements Runnable {
    final VipActivity activity;

    VipLoadTask(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap map = new HashMap();
        map.put("action", "get_vipinfo");
        if (activity.isVipActive()) {
            map.put("version", "2");
        } else {
            map.put("version", "0");
        }
        String url = UrlBuilder.getEmptyParam();
        String result = HttpUtils.postWithRetry(url, map);
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(result));
            JSONObject json = array.getJSONObject(0);
            // xiaoyouPrice is read as an int and widened when passed to VipInfo, so a price of 30
            // becomes 30.0f.
            int price = json.getInt("xiaoyouPrice");
            String detailsUrl = json.getString("detailsUrl");
            // vipInfo is set before the UI runnable is posted, so showVipContent can read it. Any
            // parse error is logged and skips both steps, leaving the screen unchanged.
            activity.vipInfo = new VipInfo(detailsUrl, price);
            activity.runOnUiThread(new VipUpdateRunnable(this));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
