/*
 * Fetches the audit-failure reasons for one item off the UI thread and passes the text to
 * FailReasonShowTask on the UI thread. The request carries the action, the item kind and the item
 * id.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class FailReasonTask implements Runnable {
    final ItemViewHolder owner;
    private final ListItemBean item;

    FailReasonTask(ItemViewHolder owner, ListItemBean item) {
        this.owner = owner;
        this.item = item;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("action", "get_fail_reasons");
        map.put("kind", String.valueOf(this.item.getKind()));
        map.put("id", String.valueOf(this.item.getItemId()));
        // The form is posted to the base URL from UrlBuilder; the user name is not sent for this
        // action.
        String postJsonViaHttpClientWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), map);
        String optString;
        try {
            // getString throws when "reasons" is missing. The catch therefore covers both an
            // unreadable reply and a missing field and turns each into null.
            optString = new JSONArray(JsonUtils.wrapJsonArray(postJsonViaHttpClientWithRetry)).getJSONObject(0).getString("reasons");
        } catch (Exception e) {
            optString = null;
            Logger.logException(e);
        }
        // Always posted, so the progress dialog is closed even when no reasons were read.
        this.owner.activity.runOnUiThread(new FailReasonShowTask(this, optString));
    }
}
