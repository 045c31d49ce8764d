/*
 * Asks the server whether an open id has a bound account and reports the result to
 * LoginFirstActivity. It posts action plugin_login with the open id, parses result and userName
 * from the first JSON array element, and passes both with the open id to a PluginLoginResultTask
 * via runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PluginLoginTask2 implements Runnable {

    private final String openId;
    final LoginFirstActivity activity;

     PluginLoginTask2( LoginFirstActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "plugin_login");
        params.put("openId", this.openId);
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        // -1 stays when the request or parse fails, and PluginLoginResultTask shows its -1 toast
        // for it.
        int result = -1;
        String userName = null;

        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject json = array.getJSONObject(0);
            result = json.getInt("result");
            // A reply carrying result but no userName keeps the parsed result and leaves userName
            // null, because getString throws only after result is set.
            userName = json.getString("userName");
        } catch (Exception e) {
            Logger.logException(e);
        }

        this.activity.runOnUiThread(new PluginLoginResultTask(this, result, this.openId, userName));
    }
}
