/*
 * Fetches the child list for the stored user at the activity's current level and turns each
 * element of the JSON array reply into a ResultItem. The post and the parsing both happen in run.
 * Afterwards run posts a ChildListUpdateTask to the UI thread through runOnUiThread with whatever
 * list it built, even if parsing failed.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ChildListLoader implements Runnable {
    final MyResultXyActivity activity;

    ChildListLoader(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "get_childs");
        params.put("userName", UserPrefs.getUserName(activity));
        // The activity's int level is sent as its decimal string, so level 2 goes out as type=2.
        params.put("type", String.valueOf(activity.level));
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);

        ArrayList<ResultItem> list = new ArrayList<ResultItem>();
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // getString throws when a key is absent, aborting the loop. level and money
                // instead go through AppUtils.optInt and optDouble with 0 and 0.0 as the last
                // argument.
                String id = obj.getString("id");
                String userName = obj.getString("userName");
                String nick = obj.getString("nick");
                int level = AppUtils.optInt(obj, "level", 0);
                String lev = obj.getString("lev");
                String levCount = obj.getString("levCount");
                double money = AppUtils.optDouble(obj, "money", 0.0);
                String regTime = obj.getString("regTime");
                list.add(new ResultItem(id, userName, nick, level, lev, levCount, money, regTime));
            }
        } catch (Exception e) {
            // Items parsed before the failure stay in the list, so a bad third element still
            // yields the first two rows.
            Logger.logException(e);
        }

        // Posted outside the try, so the UI side runs after both success and a parse failure.
        activity.runOnUiThread(new ChildListUpdateTask(this, list));
    }
}
