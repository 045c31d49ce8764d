/*
 * Posts an add-praise request for one item off the UI thread, reads the numeric "result" from the
 * reply, and hands it to AddPraiseResultTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class AddPraiseTask implements Runnable {
    final ItemViewHolder owner;
    private final ListItemBean item;

    AddPraiseTask(ItemViewHolder owner, ListItemBean item) {
        this.owner = owner;
        this.item = item;
    }

    public void run() {
        // Stays 0 when the request or parsing fails, which selects the code-0 toast.
        int i = 0;
        HashMap map = new HashMap();
        map.put("kind", String.valueOf(this.item.getKind()));
        map.put("id", this.item.getItemId());
        map.put("userName", UserPrefs.getUserName(this.owner.activity));
        map.put("action", "add_praise");
        // The form carries kind, item id, the stored user name and the action "add_praise".
        String postJsonViaHttpClientWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), map);
        try {
            // Only the first object of the wrapped array is read. Any exception is logged and
            // leaves i at 0.
            i = new JSONArray(JsonUtils.wrapJsonArray(postJsonViaHttpClientWithRetry)).getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Posted in every case so that the progress dialog is always closed.
        this.owner.activity.runOnUiThread(new AddPraiseResultTask(this, i, this.item));
    }
}
