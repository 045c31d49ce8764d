/*
 * Fetches another user's profile from the server, stores it on the activity as userInfo, then
 * queues LoadedNotifier on the UI thread. The request sends the current user's name, or an empty
 * string if none is stored, together with the activity's userName as the profile to fetch. If
 * parsing fails, the error is logged and userInfo keeps its previous value. The notifier is still
 * posted, so bindUserInfo runs in both cases.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class OtherUserInfoLoader implements Runnable {
    final InfoDisplayActivity activity;

    OtherUserInfoLoader(InfoDisplayActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        String userName = UserPrefs.getUserName(activity);
        // An empty string keeps the request from carrying a null value.
        if (userName == null) {
            userName = "";
        }
        
        params.put("action", "get_otherUserInfo");
        params.put("userName", userName);
        params.put("otherUserName", activity.userName);
        
        String action = UrlBuilder.getEmptyParam();
        final String res = HttpUtils.postWithRetry(action, params);
        
        UserInfo user = null;
        try {
            // Only the first object of the reply is read. getString throws if id, userName, nick,
            // lev, levCount or remark is missing, and that aborts the whole parse.
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(res));
            JSONObject jo = array.getJSONObject(0);
            String id = jo.getString("id");
            String uName = jo.getString("userName");
            String nick = jo.getString("nick");
            // Numeric fields go through AppUtils.optInt with 0 passed as the default.
            int level = AppUtils.optInt(jo, "level", 0);
            String lev = jo.getString("lev");
            String levCount = jo.getString("levCount");
            int hotCount = AppUtils.optInt(jo, "hotCount", 0);
            int scoreTotal = AppUtils.optInt(jo, "scoreTotal", 0);
            String remark = jo.getString("remark");
            int xiaoouCount = AppUtils.optInt(jo, "xiaoouCount", 0);
            int xiaofenCount = AppUtils.optInt(jo, "xiaofenCount", 0);
            int type = AppUtils.optInt(jo, "type", 0);
            user = new UserInfo(id, uName, nick, level, lev, levCount, hotCount, scoreTotal, remark, xiaoouCount, xiaofenCount, type);
            // Assigned only after every field has parsed, so a partially parsed profile is never
            // stored.
            activity.userInfo = user;
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Posted outside the try, so the UI is notified after a failure too.
        activity.runOnUiThread(new LoadedNotifier(this));
    }
}
