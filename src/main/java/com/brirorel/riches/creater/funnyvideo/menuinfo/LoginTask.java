/*
 * Sends a username and password login request and hands the numeric result to LoginResultUpdate on
 * the UI thread, together with the credentials so they can be saved on success.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginTask implements Runnable {
    final LoginActivity activity;
    private final String userName;
    private final String password;

    LoginTask(LoginActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "login");
        params.put("userName", userName);
        params.put("password", password);

        // result stays 0 if the request fails, the reply does not parse, or it lacks an integer
        // result field, since getInt throws and the exception is only logged.
        int result = 0;
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            JSONArray ary = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject ret = ary.getJSONObject(0);
            result = ret.getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }

        activity.runOnUiThread(new LoginResultUpdate(this, result, userName, password));
    }
}
