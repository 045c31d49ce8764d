/*
 * Fetches a user's profile from the server and, for the logged-in user, also counts their
 * contacts. getUserInfo blocks on HTTP calls, and the shown callers run it on worker threads,
 * either directly or through getUserInfoAsync, which wraps it in UserInfoCallbackTask. When the
 * name matches the stored login, the built InfoResult is also published to the static
 * IndexActivity.userInfo. Each successful parse posts UiRefreshTask so that views redraw on the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatMessage;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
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

public class UserInfoService {
    
    /**
     * Returns null without any request when userName is empty or null. It also returns null when a
     * required string field is missing from the reply, because getString then throws before info
     * is built.
     */
    public static InfoResult getUserInfo(Activitys activity, String userName) {
        InfoResult user = null;
        if (!TextUtils.isEmpty(userName)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "get_userinfo");
            params.put("userName", userName);
            InfoResult info = null;
            String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
                    params);
            try {
                JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(json));
                JSONObject obj = array.getJSONObject(0);
                String id = obj.getString("id");
                String userName2 = obj.getString("userName");
                int level = AppUtils.optInt(obj, "level", 0);
                String lev = obj.getString("lev");
                String levCount = obj.getString("levCount");
                String nick = obj.getString("nick");
                String signature = obj.getString("signature");
                String truename = obj.getString("truename");
                String tel = obj.getString("tel");
                String weixin = obj.getString("weixin");
                String email = obj.getString("email");
                // sex and howold pass 1 as the default argument, while the other numeric fields
                // pass 0.
                int sex = AppUtils.optInt(obj, "sex", 1);
                String birthday = obj.getString("birthday");
                int howold = AppUtils.optInt(obj, "howold", 1);
                String bloodType = obj.getString("bloodType");
                String wblog = obj.getString("wblog");
                String qq = obj.getString("qq");
                String workType = obj.getString("workType");
                String province = obj.getString("province");
                String city = obj.getString("city");
                String address = obj.getString("address");
                String emcode = obj.getString("emcode");
                int ways = AppUtils.optInt(obj, "ways", 0);
                int scoreTotal = AppUtils.optInt(obj, "scoreTotal", 0);
                int xiaoyouCount = AppUtils.optInt(obj, "xiaoyouCount", 0);
                int storeCount = AppUtils.optInt(obj, "storeCount", 0);
                int uploadCount = AppUtils.optInt(obj, "uploadCount", 0);
                info = new InfoResult(id, userName2, level, lev, levCount,
                        nick, signature, truename, tel, weixin, email, sex,
                        birthday, howold, bloodType, wblog, qq, workType,
                        province, city, address, emcode, ways, scoreTotal,
                        storeCount, xiaoyouCount, uploadCount);
                // 当前登陆用户：统计小友数量
                if (userName.equals(UserPrefs.getUserName(activity))) {
                    HashMap<String, String> params2 = new HashMap<String, String>();
                    params2.put("action", "get_xiaoyous");
                    params2.put("userName", userName);
                    String json2 = HttpUtils.postWithRetry(
                            UrlBuilder.getEmptyParam(), params2);
                    // The count starts from the names in the get_xiaoyous reply; the xiaoyouCount
                    // parsed above is replaced by it below.
                    ArrayList<String> xiaoyouIds = new ArrayList<String>();
                    try {
                        JSONArray util2 = new JSONArray(
                                JsonUtils.wrapJsonArray(json2));
                        for (int i = 0; i < util2.length(); i++) {
                            String xiaoyou = util2.getJSONObject(i).getString(
                                    "userName");
                            xiaoyouIds.add(xiaoyou);
                        }
                        // 合并本地聊天记录中的联系人
                        DbManager dbManager = new DbManager(activity);
                        // The cast requires getChatHistory to return an ArrayList; any other type
                        // throws and ends the merge in the catch below.
                        ArrayList<ChatMessage> msgList = (ArrayList<ChatMessage>) dbManager.getChatHistory(userName);
                        // Skips empty names and names already listed. For example, server names a
                        // and b plus chat partners b, c and an empty name give a count of 3.
                        for (ChatMessage msg : msgList) {
                            if (!xiaoyouIds.contains(msg.getOtherUname())
                                    && !TextUtils.isEmpty(msg.getOtherUname())) {
                                xiaoyouIds.add(msg.getOtherUname());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    // Runs after the inner catch, so a failed contact lookup still replaces the
                    // count with the names gathered so far, which may be 0.
                    info.setXiaoyouCount(xiaoyouIds.size());
                    // Only the logged-in user's profile goes into this static field; lookups for
                    // other users leave it untouched.
                    IndexActivity.userInfo = info;
                }
                // Posted only after a successful parse, so a failed fetch triggers no redraw.
                activity.runOnUiThread(new UiRefreshTask());
            } catch (Exception e) {
                Logger.logException(e);
            }
            user = info;
        }
        return user;
    }

    /**
     * Returns at once; the result arrives through the callback on the new thread, and the callback
     * may be null.
     */
    public static void getUserInfoAsync(Activitys activity, String userName,
            UserInfoCallback callback) {
        Thread t = new Thread(new UserInfoCallbackTask(activity, userName, callback));
        t.start();
    }

}
