/*
 * Completes a third-party login for LoginFirstActivity using up to three server requests. First it
 * asks with plugin_login whether the open id is bound, and any result other than 0 goes straight
 * to ThirdPartyResultRunnable. On 0 it registers an account (regin) under the platform user name
 * with a random UUID password, fetches the avatar if registration returned 1, then binds the open
 * id to that account (plugin_bindlogin). It then posts either a success runnable or one that opens
 * registration.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ThirdPartyLoginRunnable implements Runnable {

    private final String openId;
    private final String userName;
    private final String iconUrl;
    private final Platform platform;
    final LoginFirstActivity activity;

    ThirdPartyLoginRunnable( LoginFirstActivity activity, String openId, String userName, String iconUrl, Platform platform) {
        this.activity = activity;
        this.openId = openId;
        this.userName = userName;
        this.iconUrl = iconUrl;
        this.platform = platform;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "plugin_login");
        params.put("openId", this.openId);
        // -1 stays when the first request fails or its reply lacks result. Since -1 is not 0, that
        // case takes the direct branch, not registration.
        int result = -1;
        String serverUserName = null;
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);

        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            JSONObject json = array.getJSONObject(0);
            result = json.getInt("result");
            // A reply with result but no userName keeps the result and leaves serverUserName null.
            serverUserName = json.getString("userName");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Every non-zero code goes to the direct branch: -1, 1, and any other value, which
        // ThirdPartyResultRunnable then ignores.
        if (result != 0) {
            this.activity.runOnUiThread(new ThirdPartyResultRunnable(this, result, this.openId, serverUserName));
        } else {
            // No account bound yet: register one, then bind it to the open id
            String password = UUID.randomUUID().toString();
            // Clearing the map before reuse keeps keys from the previous request out of this one.
            params.clear();
            params.put("action", "regin");
            params.put("userName", this.userName);
            params.put("password", password);
            params.put("extendsId", AgentConfig.getExtendsId());
            params.put("videoId", AgentConfig.getVideoId());
            String followUpResponse = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);

            try {
                JSONArray reginArray = new JSONArray(JsonUtils.wrapJsonArray(followUpResponse));
                int reginResult = reginArray.getJSONObject(0).getInt("result");
                // A failed or unparsable registration only skips the avatar fetch, and the bind
                // request is still sent afterwards.
                if (reginResult == 1) {
                    UserAvatarManager avatarManager = new UserAvatarManager(this.activity);
                    // The avatar comes from iconUrl, the platform picture address passed in by the
                    // activity.
                    avatarManager.fetchAvatarIfValid(this.activity, this.iconUrl);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            params.clear();
            params.put("action", "plugin_bindlogin");
            params.put("openId", this.openId);
            params.put("userName", this.userName);
            params.put("password", password);
            params.put("extendsId", AgentConfig.getExtendsId());
            params.put("videoId", AgentConfig.getVideoId());
            followUpResponse = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
            // 0 stays on a parse failure. Any bind result other than 1 leads to the registration
            // screen carrying the open id.
            int bindResult = 0;

            try {
                JSONArray bindArray = new JSONArray(JsonUtils.wrapJsonArray(followUpResponse));
                bindResult = bindArray.getJSONObject(0).getInt("result");
            } catch (Exception e) {
                Logger.logException(e);
            }

            if (bindResult == 1) {
                // On success the local userName is used, not serverUserName, since the account was
                // just created under that name.
                this.activity.runOnUiThread(new ThirdPartySuccessRunnable(this, this.openId, this.userName));
            } else {
                this.activity.runOnUiThread(new ThirdPartyRegisterRunnable(this, this.openId));
            }
        }

        // This line is reached after either branch, including failed requests, so the platform's
        // stored authorization is always removed once the method returns normally.
        this.platform.removeAccount();
    }
}
