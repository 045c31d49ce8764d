/*
 * Sends the create-group request on a background thread with the signed-in user's name and the
 * chosen group name. It reads the result code from the first object of the reply and posts
 * XiaoYouCreateGroupResultRunnable to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class XiaoYouCreateGroupTask implements Runnable {
	private final String groupName;
	private final EditText input;
	/**
	 * The click listener that started this task; its activity supplies the context for UserPrefs
	 * and runOnUiThread.
	 */
	final XiaoYouCreateGroupClickListener task;

	XiaoYouCreateGroupTask(
			XiaoYouCreateGroupClickListener task,
			String groupName, EditText input) {
		this.task = task;
		this.groupName = groupName;
		this.input = input;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "create_xiaoyou_group");
		params.put("userName", UserPrefs.getUserName(task.activity));
		params.put("groupName", groupName);
		String url = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);

		// Stays 0 when the reply is missing, empty or unparsable, which the result runnable treats
		// as failure.
		int reuslt = 0;
		try {
			JSONObject obj = new JSONArray(JsonUtils.wrapJsonArray(
					url)).getJSONObject(0);
			reuslt = AppUtils.optInt(obj, "result", 0);
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Posted whether or not parsing succeeded, so the UI step always runs.
		task.activity.runOnUiThread(new XiaoYouCreateGroupResultRunnable(this, reuslt, input));
	}

}
