/*
 * Posts the comment parameters to the server off the UI thread, reads an integer result code from
 * the response and hands it to ShowResultToast on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CommentSubmitTask implements Runnable {
    // The request parameters.
    private final HashMap params;
    // The comment activity.
    final SendCommentActivity activity;

    CommentSubmitTask(SendCommentActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        final String url;
        final String data;
        // Stays 0 when the request or parsing fails, which ShowResultToast reports as a failure
        // because only 1 counts as success.
        int result = 0;
        url = UrlBuilder.getEmptyParam();
        data = HttpUtils.postWithRetry(url, params);
        try {
            JSONArray dataArray = new JSONArray(JsonUtils.wrapJsonArray(data));
            JSONObject dataObject = dataArray.getJSONObject(0);
            result = dataObject.getInt("result");
        } catch (Exception e) {
            // Print the log.
            Logger.logException(e);
        }
        // Posted through runOnUiThread because dismissing the dialog and showing the toast are
        // view operations.
        this.activity.runOnUiThread(new ShowResultToast(this, result));
    }
}
