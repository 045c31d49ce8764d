/*
 * Performs an account-and-password login against the server and hands the numeric outcome to the
 * UI thread. It posts action, userName and password with HttpUtils.postWithRetry, reads result
 * from the first object of the JSON array, and passes it with the credentials to a
 * LoginResultRunnable through runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class LoginRequestRunnable implements Runnable {

    private final String userName;
    private final String password;
    final LoginFirstActivity activity;

     LoginRequestRunnable( LoginFirstActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "login");
        params.put("userName", this.userName);
        params.put("password", this.password);
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        // The value 0 stays when the reply cannot be parsed or lacks result, and
        // LoginResultRunnable sends 0 to its default branch.
        int result = 0;

        try {
            // The reply goes through JsonUtils.wrapJsonArray before parsing as an array. If
            // element 0 is missing, getJSONObject throws into the catch below.
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject json = array.getJSONObject(0);
            result = json.getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Posting happens whether or not parsing succeeded, so the UI always gets a result.
        this.activity.runOnUiThread(new LoginResultRunnable(this, result, this.userName, this.password));
    }
}
