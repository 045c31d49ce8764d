/*
 * Sends the six tixian form values, fixed at construction, together with the stored user name in a
 * send_tixianform post. It reads the integer result from the first element of the reply. That code
 * goes to a TixianResultToastTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class TixianSubmitTask implements Runnable {
    final TixianActivity activity;
    private final String trueName;
    private final String tel;
    private final String bank;
    private final String card;
    private final String howMany;

    TixianSubmitTask(TixianActivity activity, String trueName, String tel, String bank,
                     String card, String howMany) {
        this.activity = activity;
        this.trueName = trueName;
        this.tel = tel;
        this.bank = bank;
        this.card = card;
        this.howMany = howMany;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "send_tixianform");
        params.put("userName", UserPrefs.getUserName(activity));
        params.put("truename", trueName);
        params.put("tel", tel);
        params.put("bank", bank);
        params.put("card", card);
        params.put("howMany", howMany);
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        // 0 stays the result whenever the reply can't be parsed, is an empty array or lacks an int
        // result key, so the user then sees tip1.
        int result = 0;
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject obj = array.getJSONObject(0);
            result = obj.getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Runs outside the try, so the toast task, which dismisses the progress dialog, is posted
        // even after a parse failure.
        activity.runOnUiThread(new TixianResultToastTask(this, result));
    }
}
