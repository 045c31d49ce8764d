/*
 * Updates a list of ChatRecord entries in place with profile data fetched by user name. It builds
 * a JSON array of the names by hand, posts it, and copies each returned profile into the record
 * with the matching name. The list then goes to ActivityUpdateTask on the UI thread along with the
 * extra string.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatRecord;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 获取用户资料
 */
class XiaoYouUsersInfoLoader implements Runnable {

	private final ArrayList<ChatRecord> users;
	private final String extra;
	final XiaoYouActivity activity;

	XiaoYouUsersInfoLoader(XiaoYouActivity activity, ArrayList<ChatRecord> users, String extra) {
		this.activity = activity;
		this.users = users;
		this.extra = extra;
	}

	@Override
	public void run() {
		String jsonArr = "";
		int size = users.size();
		for (int i = 0; i < size; i++) {
			// Only the last element has no trailing comma. Example: names a and b give
			// {"userName":"a"},{"userName":"b"} before the brackets are added.
			if (i == size - 1) {
				jsonArr = jsonArr + "{\"userName\":\""
						+ users.get(i).getUserName() + "\"}";
			} else {
				jsonArr = jsonArr + "{\"userName\":\""
						+ users.get(i).getUserName() + "\"},";
			}
		}

		// With an empty users list this yields [] and the request is still sent.
		jsonArr = "[" + jsonArr + "]";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "get_users_infos");
		params.put("userNames", jsonArr);
		String url = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(url));
			int asize = array.length();
			JSONObject obj;
			for (int i = 0; i < asize; i++) {
				obj = array.getJSONObject(i);

				String id = obj.getString("id");
				String userName = obj.getString("userName");
				String remarkName = obj.getString("nick");
				int level = AppUtils.optInt(obj, "level", 0);
				String lev = obj.getString("lev");
				String levCount = obj.getString("levCount");
				int hotCount = AppUtils.optInt(obj, "hotCount", 0);
				String describe = obj.getString("remark");

				// Linear search: only the first record with the same name is updated. Records with
				// no matching reply entry keep their old values.
				for (ChatRecord usr : users) {
					if (usr.getUserName().equals(userName)) {
						// Reply fields go into setters whose names differ from their content: nick
						// goes to setAvatar, level to setType, lev to setContent, levCount to
						// setTimeText, hotCount to setStatus, and remark to setImageUrl.
						usr.setUserId(id);
						usr.setAvatar(remarkName);
						usr.setType(level);
						usr.setContent(lev);
						usr.setTimeText(levCount);
						usr.setStatus(hotCount);
						usr.setImageUrl(describe);
						break;
					}
				}
			}
		} catch (Exception e) {
			// A parse error stops further updates, but records already updated keep their new
			// values.
			Logger.logException(e);
		}
		// Posted regardless of errors, passing the same list that was changed in place.
		activity.runOnUiThread(new ActivityUpdateTask(this, users, extra));
	}

}
