/*
 * Creates a new account on a background thread. It posts the "regin" action with the user name,
 * the password and the agent's extends and video ids, then parses the result code from the first
 * element of the reply. It passes that code and the user name to RegisterResultTask through
 * runOnUiThread. Unlike BindLoginTask, it sends no openId.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class RegisterTask implements Runnable {

	private final String userName;
	private final String password;
	final RegisteActivity activity;

	RegisterTask(RegisteActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void run() {
		// The default of 0 survives any network or JSON failure and maps to the registration
		// failure message.
		int result = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "regin");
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
		activity.runOnUiThread(new RegisterResultTask(this, result, userName));
	}

}
