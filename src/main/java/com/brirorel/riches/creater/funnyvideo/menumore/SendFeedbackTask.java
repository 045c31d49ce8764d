/*
 * Posts a feedback entry with HttpUtils.postWithRetry: content, the type code held in
 * FeedBackActivity.extra, user name, phone and an empty truename. It then reads the integer result
 * from the reply and hands it to FeedbackToastTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * 发送 投诉和建议 的任务
 *
 */
class SendFeedbackTask implements Runnable {
    final FeedBackActivity activity;
    private final String content;
    private final String tel;
    private final String userName;

    /**
     * Argument order is content, then user name, then phone.
     */
    SendFeedbackTask(FeedBackActivity feedBackActivity, String str, String str2, String str3) {
        this.activity = feedBackActivity;
        this.content = str;
        this.userName = str2;
        this.tel = str3;
    }

    public void run() {
        // Starts at 0, so a reply that fails to parse or lacks result still reaches the UI as a
        // failure. Its exception is only logged.
        int i = 0;
        HashMap hashMap = new HashMap<>();
        hashMap.put("action", "send_feedback");
        hashMap.put("content", this.content);
        hashMap.put("type", this.activity.extra);
        hashMap.put("userName", this.userName);
        hashMap.put("truename", "");
        hashMap.put("tel", this.tel);
        String postWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), hashMap);
        try {
            i = new JSONArray(JsonUtils.wrapJsonArray(postWithRetry)).getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        this.activity.runOnUiThread(new FeedbackToastTask(this, i));
    }
}
