/*
 * Sends one fruit to an item off the UI thread and posts the server's result code and maxGetLimit
 * to SendFruitResultTask2 on the UI thread. The request carries the action, the user name, the
 * item id and kind, and a count.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class SendFruitTask2 implements Runnable {
    final ItemViewHolder owner;
    private final ListItemBean item;

    SendFruitTask2(ItemViewHolder owner, ListItemBean item) {
        this.owner = owner;
        this.item = item;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("action", "send_fruit");
        map.put("userName", UserPrefs.getUserName(this.owner.activity));
        map.put("id", this.item.getItemId());
        map.put("kind", String.valueOf(this.item.getKind()));
        // The count is fixed at 1, which matches the single increment SendFruitResultTask2 makes
        // on success.
        map.put("count", "1");
        String postJsonViaHttpClientWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), map);
        try {
            JSONObject jSONObject = new JSONArray(JsonUtils.wrapJsonArray(postJsonViaHttpClientWithRetry)).getJSONObject(0);
            // optInt falls back to 0 for missing fields, so a reply without "result" ends in the
            // generic failure toast. If building the array or object throws, nothing is posted at
            // all.
            this.owner.activity.runOnUiThread(new SendFruitResultTask2(this, AppUtils.optInt(jSONObject, "result", 0), this.item, AppUtils.optInt(jSONObject, "maxGetLimit", 0)));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
