/*
 * Posts the given profile parameters to the server, reads the result code and earned info score
 * from the reply, and hands both to InfoShowScoreUpdate on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class InfoShowScoreLoader implements Runnable {
    final InfoShowActivity activity;
    private final HashMap params;

    InfoShowScoreLoader(InfoShowActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        // Both values stay 0 when the request or parsing fails, which the update treats as a
        // failed save with no score.
        int result = 0;
        int infoScore = 0;

        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            JSONArray jsonArr = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject jsonObj = jsonArr.getJSONObject(0);
            result = AppUtils.optInt(jsonObj, "result", 0);
            infoScore = AppUtils.optInt(jsonObj, "infoScore", 0);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // The update is posted on every path, success or failure.
        activity.runOnUiThread(new InfoShowScoreUpdate(this, result, infoScore));
    }
}
