/*
 * Sends a password change, a profile update, or both to the server on a background thread and
 * reports a single result code. When both are requested, the password is posted first and only its
 * reply sets the result. Without a password change and without a user object, no request is made
 * and the result stays 0, which the UI reports as a failure. The final code goes to
 * UserInfoUpdateResultTask through runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;

class UserInfoUpdateTask implements Runnable {

	private final boolean updatePassword;
	private final String userName;
	private final String oldPassword;
	private final String newPassword;
	private final InfoResult user;
	private final Activitys activity;
	private final boolean willNotify;
	private final UserInfoUpdater owner;

	UserInfoUpdateTask(UserInfoUpdater owner, boolean updatePassword,
			String userName, String oldPassword, String newPassword,
			InfoResult user, Activitys activity, boolean willNotify) {
		this.owner = owner;
		this.updatePassword = updatePassword;
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.user = user;
		this.activity = activity;
		this.willNotify = willNotify;
	}

	@Override
	public void run() {
		// 0 is the failure value whenever a reply cannot be parsed or nothing is sent.
		int result = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		if (updatePassword) {
			params.put("action", "update_password");
			params.put("userName", userName);
			params.put("oldPwd", oldPassword);
			params.put("newPwd", newPassword);
			String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
					params);
			try {
				JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(json));
				result = array.getJSONObject(0).getInt("result");
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		if (user != null) {
			// The same map is reused, so it is cleared to drop the password fields before the
			// profile fields are added.
			params.clear();
			params.put("action", "update_userinfo");
			params.put("userName", userName);
			params.put("truename", user.getTruename());
			params.put("tel", user.getTel());
			params.put("email", user.getEmail());
			params.put("province", user.getProvince());
			params.put("city", user.getCity());
			params.put("weixin", user.getWeixin());
			params.put("qq", user.getQq());
			params.put("birthday", user.getBirthday());
			// sex is an int in InfoResult and is sent as its decimal string; for example, 1
			// becomes "1".
			params.put("sex", String.valueOf(user.getSex()));
			params.put("signature", user.getSignature());
			params.put("address", user.getAddress());
			params.put("emcode", user.getEmcode());
			params.put("nick", user.getNick());
			String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
					params);
			try {
				// With a password change the profile post is still made, but its reply is not
				// parsed, so the result from the password reply is kept.
				if (!updatePassword) {
					JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(json));
					result = array.getJSONObject(0).getInt("result");
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		activity.runOnUiThread(new UserInfoUpdateResultTask(this, willNotify,
				result, activity, updatePassword, user, userName));
	}

}
