/*
 * Searches the signed-in user's friends for a keyword on a background thread. Each entry of the
 * reply becomes a ContactUser for the result list and a ChatRecord appended to the activity's
 * lastResults. The list then goes to XiaoYouSearchResultRunnable on the UI thread together with
 * the keyword.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatRecord;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * 搜索小友线程类
 */
class XiaoYouSearchTask implements Runnable {

	private final String keyWord;
	final XiaoYouActivity activity;

	XiaoYouSearchTask(XiaoYouActivity activity, String keyWord) {
		this.activity = activity;
		this.keyWord = keyWord;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "search_xiaoyous");
		params.put("userName", UserPrefs.getUserName(activity));
		// The keyword is sent as given; there is no trimming or empty check here.
		params.put("keyWord", keyWord);

		String url = HttpUtils.postWithRetry(
				UrlBuilder.getEmptyParam(), params);
		ArrayList<ContactUser> results = new ArrayList<ContactUser>();
		try {
			JSONArray array = new JSONArray(
					JsonUtils.wrapJsonArray(url));
			int size = array.length();
			// Created on first use. Records are appended to whatever lastResults already holds,
			// including entries from group loads.
			if (activity.lastResults == null) {
				activity.lastResults = new ArrayList<ChatRecord>();
			}
			JSONObject obj;
			ContactUser ur;
			ChatRecord record;
			for (int i = 0; i < size; i++) {
				obj = array.getJSONObject(i);
				String id = obj.getString("id");
				String userName = obj.getString("userName");
				String nick = obj.getString("nick");
				int level = AppUtils.optInt(obj, "level", 0);
				String lev = obj.getString("lev");
				String levCount = obj.getString("levCount");
				String remark = obj.getString("remark");
				// level, hotCount and type default to 0 when absent, but a missing string field
				// throws and ends the loop.
				int hotCount = AppUtils.optInt(obj, "hotCount", 0);
				int type = AppUtils.optInt(obj, "type", 0);

				ur = new ContactUser(id, userName, nick,
						level, lev, levCount, hotCount, remark, type, 0, 0);
				results.add(ur);

				// Repeats the ContactUser fields except id and type; the first argument is null
				// and the last two are 0.
				record = new ChatRecord(null, userName, nick,
						level, lev, levCount, hotCount, remark, 0, 0);
				activity.lastResults.add(record);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Runs even when parsing failed, so an error looks the same to the UI as no matches.
		activity.runOnUiThread(new XiaoYouSearchResultRunnable(this, results, keyWord));
	}

}
