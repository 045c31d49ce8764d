/*
 * Posts a care request on a worker thread, reads the integer "result" field from the first element
 * of the JSON reply, and hands success or failure to CareResultToastRunnable on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CareRequestTask2 implements Runnable {

	final FriendItemHolder holder;

	private final HashMap params;

	CareRequestTask2(FriendItemHolder holder, HashMap params) {
		this.holder = holder;
		this.params = params;
	}

	@Override
	public void run() {
		String content = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
				params);
		// Stays 0 when the reply can't be wrapped or parsed, so any exception counts as failure;
		// only a result of exactly 1 is success.
		int result = 0;
		try {
			content = JsonUtils.wrapJsonArray(content);
			JSONArray jar = new JSONArray(content);
			JSONObject job = jar.getJSONObject(0);
			result = job.getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}
		boolean success = result == 1;
		holder.owner.activity.runOnUiThread(new CareResultToastRunnable(this, success));
	}

}
