/*
 * Loads the stored user's level, score, count and money figures and stores them in activity.result
 * as one ResultStats. Every field is read into a local first, and activity.result is assigned once
 * at the end. PanelRefreshTask then calls showData only while the activity's loading text is
 * visible.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs off the UI thread. It posts get_xiaoguo for the stored user name, builds a ResultStats
 * from the first array element, and then always hands control back to the UI thread.
 */
class UserInfoLoader implements Runnable {
    final MyResultActivity activity;

    UserInfoLoader(MyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "get_xiaoguo");
        params.put("userName", UserPrefs.getUserName(activity));
        // Same UrlBuilder.getEmptyParam URL and postWithRetry helper as ChildListLoader and
        // TixianSubmitTask; only the parameters differ.
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            // An empty array makes getJSONObject(0) throw, landing in the catch with
            // activity.result unchanged.
            JSONObject obj = array.getJSONObject(0);
            // A missing string key (nick, userName, regTime, lev, levNextName) throws and aborts
            // the whole parse. Numeric keys go through AppUtils.optInt or optDouble with 0 or 0.0
            // as the last argument.
            String nick = obj.getString("nick");
            String userName = obj.getString("userName");
            String regTime = obj.getString("regTime");
            int level = AppUtils.optInt(obj, "level", 0);
            String lev = obj.getString("lev");
            // Local names differ from the JSON keys: levNextNeed goes to levelNeed, levNextName to
            // levelNext, and each scoreByX key to a shorter local such as scorLogin.
            int levelNeed = AppUtils.optInt(obj, "levNextNeed", 0);
            String levelNext = obj.getString("levNextName");
            int scoreTotal = AppUtils.optInt(obj, "scoreTotal", 0);
            int scorLogin = AppUtils.optInt(obj, "scoreByLogin", 0);
            int scoreShare = AppUtils.optInt(obj, "scoreByShare", 0);
            int scoreComment = AppUtils.optInt(obj, "scoreByComment", 0);
            int scoreUpload = AppUtils.optInt(obj, "scoreByUpload", 0);
            int scoreReceive = AppUtils.optInt(obj, "scoreByReceive", 0);
            int scoreBuy = AppUtils.optInt(obj, "scoreByBuy", 0);
            int scoreUsed = AppUtils.optInt(obj, "scoreUsed", 0);
            int scoreLeft = AppUtils.optInt(obj, "scoreLeft", 0);
            int scoreThrow = AppUtils.optInt(obj, "scoreByThrow", 0);
            int scoreSwitch = AppUtils.optInt(obj, "scoreBySwitch", 0);
            int userCount = AppUtils.optInt(obj, "userCount", 0);
            double userMoney = AppUtils.optDouble(obj, "userMoney", 0.0);
            // Direct, indirect and normal users each come as an int count paired with a double
            // money total.
            int directCount = AppUtils.optInt(obj, "userDirectCount", 0);
            double directMoney = AppUtils.optDouble(obj, "userDirectMoney", 0.0);
            int indirectCount = AppUtils.optInt(obj, "userIndirectCount", 0);
            double indirectMoney = AppUtils.optDouble(obj, "userIndirectMoney", 0.0);
            int normalCount = AppUtils.optInt(obj, "userNormalCount", 0);
            double normalMoney = AppUtils.optDouble(obj, "userNormalMoney", 0.0);

            // Argument order must match ResultStats's constructor. Many neighbours share a type,
            // so swapping two ints or two doubles still compiles.
            activity.result = new ResultStats(nick, userName, regTime, level, lev, levelNeed,
                    levelNext, scoreTotal, scorLogin, scoreShare, scoreComment, scoreUpload,
                    scoreReceive, scoreBuy, scoreUsed, scoreLeft, scoreThrow, scoreSwitch,
                    userCount, userMoney, directCount, directMoney, indirectCount,
                    indirectMoney, normalCount, normalMoney);
        } catch (Exception e) {
            // On any failure the assignment above is skipped, so activity.result keeps whatever
            // value it held before.
            Logger.logException(e);
        }

        // PanelRefreshTask reaches the activity through this loader's activity field.
        activity.runOnUiThread(new PanelRefreshTask(this));
    }
}
