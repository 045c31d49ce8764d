/*
 * Asks the server, on the calling thread, whether an open id already has an account. It posts
 * action plugin_login and the open id, reads result and userName from the first JSON array
 * element, and posts both to a PluginLoginResultRunnable on LoginActivity's UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PluginLoginRunnable implements Runnable {

    private final String openId;
    final LoginActivity activity;

    PluginLoginRunnable( LoginActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "plugin_login");
        params.put("openId", this.openId);
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        // -1 stays when the request or its parsing fails
        int result = -1;
        // userName stays null when parsing fails, and PluginLoginResultRunnable only saves it on
        // code 1.
        String userName = null;

        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject json = array.getJSONObject(0);
            result = json.getInt("result");
            // getString throws if userName is absent, but result is already set by then. For
            // example, a reply of {"result":0} still reaches the UI as 0 with a null user name.
            userName = json.getString("userName");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // The posting runs after the catch, so the UI is always told, even after a failure.
        this.activity.runOnUiThread(new PluginLoginResultRunnable(this, result, this.openId, userName));
    }
}
