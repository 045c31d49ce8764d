/*
 * Fetches, on a background thread, the friend list of the user whose name came in the activity's
 * intent extra, filters it by mode, and hands the result to OthersXiaoYouLoadedRunnable on the UI
 * thread. The request carries the signed-in user's name and the other user's name. The reply is
 * wrapped into a JSON array, and each entry becomes a ContactUser.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * 后台加载对方的小友的线程
 */
class OthersXiaoYouLoader implements Runnable {

	final OthersXiaoYouActivity activity;
	/**
	 * Selects which relationship types are kept: 0 keeps type 1 or 3, 1 keeps type 2 or 3, and any
	 * other value keeps nothing.
	 */
	private final int mode;

	OthersXiaoYouLoader(OthersXiaoYouActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "get_other_xiaoyous");
		params.put("userName", UserPrefs.getUserName(activity));
		params.put("otherUserName", activity.getIntent().getStringExtra("userName"));

		String url = HttpUtils.postWithRetry(
				UrlBuilder.getEmptyParam(), params);
		ArrayList<ContactUser> results = new ArrayList<ContactUser>();
		try {
			// Any JSON error stops parsing, but entries already added are still posted, so a
			// malformed reply can yield a partial list.
			JSONArray array = new JSONArray(
					JsonUtils.wrapJsonArray(url));
			int size = array.length();
			JSONObject obj;
			ContactUser record;
			for (int i = 0; i < size; i++) {
				obj = array.getJSONObject(i);
				String id = obj.getString("id");
				String userName = obj.getString("userName");
				String nick = obj.getString("nick");
				// Numeric fields fall back to 0 through AppUtils.optInt, while the string fields
				// use getString, which throws if a key is missing.
				int level = AppUtils.optInt(obj, "level", 0);
				String lev = obj.getString("lev");
				String levCount = obj.getString("levCount");
				String remark = obj.getString("remark");
				int hotCount = AppUtils.optInt(obj, "hotCount", 0);
				int type = AppUtils.optInt(obj, "type", 0);
				int typeWithMe = AppUtils.optInt(obj, "typeWithMe", 0);
				boolean add = false;

				// typeWithMe, not type, is stored in the record; type is used only for the filter
				// below. The last two arguments are always 0.
				record = new ContactUser(id, userName, nick, level,
						lev, levCount, hotCount, remark, typeWithMe, 0, 0);
				switch (mode) {
				case 0:
					// Example: type 3 passes in both modes, type 1 only in mode 0, and type 2 only
					// in mode 1.
					add = type == 1 || type == 3;
					break;
				case 1:
					add = type == 2 || type == 3;
					break;
				}

				if (add) {
					results.add(record);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Posted even after an exception, so the UI always gets a callback with whatever results
		// were collected.
		activity.runOnUiThread(new OthersXiaoYouLoadedRunnable(this, results));
	}

}
