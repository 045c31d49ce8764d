/*
 * Sends an add-follow or remove-follow request for the displayed user on a worker thread, then
 * hands the outcome to CareToggleResultTask on the UI thread. The signed-in name comes from
 * UserPrefs and the target name from the activity's userInfo.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CareToggleTask implements Runnable {
    final InfoDisplayActivity activity;
    private final boolean removeCare;

    CareToggleTask(InfoDisplayActivity activity, boolean removeCare) {
        this.activity = activity;
        this.removeCare = removeCare;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", this.removeCare ? "del_care" : "add_care");
        params.put("userName", UserPrefs.getUserName(this.activity));
        params.put("careUserName", this.activity.userInfo.getUserName());

        // Starts at 0, so any exception from the request or from JSON parsing leaves the call
        // reported as failed. Only a first array object with result 1 counts as success; for
        // example, result 2 or a missing key gives false.
        int result = 0;
        try {
            String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(json));
            result = array.getJSONObject(0).getInt("result");
            //be success 1
        } catch (Exception e) {
            Logger.logException(e);
        }

        final boolean be_success = (1 == result);
        this.activity.runOnUiThread(
                new CareToggleResultTask(this, be_success, this.removeCare));
    }
}
