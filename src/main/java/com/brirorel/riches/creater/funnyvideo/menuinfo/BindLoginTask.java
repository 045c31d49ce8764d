/*
 * Binds an existing account to the activity's openId on a background thread. It posts the
 * credentials together with the agent's extends and video ids, reads the integer result from the
 * first object of the reply, and hands that result to BindLoginResultTask on the UI thread. It
 * must run off the main thread because it waits on the HTTP post.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class BindLoginTask implements Runnable {

	private final String userName;
	private final String password;
	final RegisteActivity activity;

	BindLoginTask(RegisteActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void run() {
		// Stays 0 when the reply is missing or malformed, and the result task treats 0 as a bind
		// failure.
		int result = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "plugin_bindlogin");
		params.put("openId", activity.openId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("extendsId", AgentConfig.getExtendsId());
		params.put("videoId", AgentConfig.getVideoId());
		String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
				params);
		try {
			JSONArray util = new JSONArray(JsonUtils.wrapJsonArray(json));
			result = util.getJSONObject(0).getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Also posted after a parse error, so the progress dialog is still dismissed and a message
		// is still shown.
		activity.runOnUiThread(new BindLoginResultTask(this, result, userName));
	}

}
