/*
 * Runs the openId login flow as up to three sequential server posts: a lookup, then, for an
 * unbound openId, a registration and a bind. Each reply is read from the first object of a wrapped
 * JSON array. Each branch ends by posting a runnable to the UI thread, after which the platform
 * account is removed.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import cn.sharesdk.framework.Platform;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs in with a third-party openId. If no account is bound to it, one is registered with a random
 * password that nobody is told, and the openId is bound to it. The outcome is then reported on the
 * UI thread.
 */
class PluginLoginTask implements Runnable {
    final LoginActivity activity;
    private final String openId;
    private final String userName;
    private final String iconUrl;
    private final Platform platform;

    PluginLoginTask(LoginActivity activity, String openId, String userName, String iconUrl, Platform platform) {
        this.activity = activity;
        this.openId = openId;
        this.userName = userName;
        this.iconUrl = iconUrl;
        this.platform = platform;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "plugin_login");
        params.put("openId", openId);

        // result starts at -1 so a failed or unparsable lookup is reported as failure rather than
        // treated as unbound; only an explicit 0 leads to registration.
        int result = -1;
        String boundUserName = null;

        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            JSONArray ary = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject object = ary.getJSONObject(0);
            result = object.getInt("result");
            boundUserName = object.getString("userName");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Any non-zero lookup result, including -1, goes straight to PluginLoginResultUpdate with
        // the user name the server returned.
        if (result != 0) {
            activity.runOnUiThread(new PluginLoginResultUpdate(this, result, openId, boundUserName));
        } else {
            // No account is bound to this openId yet: register one, then bind it
            String password = UUID.randomUUID().toString();
            // The same map is reused, so it is cleared first; otherwise the lookup's openId entry
            // would also be sent with the registration.
            params.clear();
            params.put("action", "regin");
            params.put("userName", userName);
            params.put("password", password);
            params.put("extendsId", AgentConfig.getExtendsId());
            params.put("videoId", AgentConfig.getVideoId());

            response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
            try {
                JSONArray ary = new JSONArray(JsonUtils.wrapJsonArray(response));
                JSONObject ret = ary.getJSONObject(0);
                // The avatar is fetched from iconUrl only when registration returns 1; the bind
                // below is attempted whatever the registration result.
                if (ret.getInt("result") == 1) {
                    UserAvatarManager userAvatarManager = new UserAvatarManager(activity);
                    userAvatarManager.fetchAvatarIfValid(activity, iconUrl);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            // The bind sends the same user name and generated password as the registration, plus
            // the openId.
            params.clear();
            params.put("action", "plugin_bindlogin");
            params.put("openId", openId);
            params.put("userName", userName);
            params.put("password", password);
            params.put("extendsId", AgentConfig.getExtendsId());
            params.put("videoId", AgentConfig.getVideoId());

            response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
            int loginResult = 0;
            try {
                JSONArray ary = new JSONArray(JsonUtils.wrapJsonArray(response));
                JSONObject object = ary.getJSONObject(0);
                loginResult = object.getInt("result");
            } catch (Exception e) {
                Logger.logException(e);
            }

            // Bind result 1 goes to SaveAccountRunnable; any other value, including 0 after a
            // parse failure, goes to OpenRegisterRunnable with the openId.
            if (loginResult == 1) {
                activity.runOnUiThread(new SaveAccountRunnable(this, openId, userName));
            } else {
                activity.runOnUiThread(new OpenRegisterRunnable(this, openId));
            }
        }

        // Reached after either branch, so the third-party account is removed once the outcome has
        // been posted.
        platform.removeAccount();
    }
}
