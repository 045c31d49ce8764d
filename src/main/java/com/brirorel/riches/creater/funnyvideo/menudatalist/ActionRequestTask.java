/*
 * Runs off the UI thread to send one list action for an item and report whether the server
 * accepted it. It posts a form of action, user name, item kind and item id through
 * HttpUtils.postWithRetry. It then wraps the reply as a JSON array and reads "result" from the
 * first object. Only a result of 1 counts as success; any exception while parsing is logged and
 * treated as failure. The outcome goes back to the UI thread as an ActionResultTask.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;

class ActionRequestTask implements Runnable {
	/**
	 * owner.owner reaches the ItemViewHolder, whose activity supplies the user name and the UI
	 * thread.
	 */
	final ConfirmActionListener owner;
	private final String action;
	private final ListItemBean item;

	ActionRequestTask(ConfirmActionListener confirmActionListener, String action, ListItemBean item) {
		owner = confirmActionListener;
		this.action = action;
		this.item = item;
	}

	@Override
	public void run() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", action);
		map.put("userName", UserPrefs.getUserName(owner.owner.activity));
		map.put("kind", String.valueOf(item.getKind()));
		map.put("id", item.getItemId());
		String payload = HttpUtils.postWithRetry(
				UrlBuilder.getEmptyParam(), map);
		int result = 0;
		try {
			JSONArray array = new JSONArray(
					JsonUtils.wrapJsonArray(payload));
			result = array.getJSONObject(0).getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
			result = 0;
		}

		final boolean success = result == 1;
		owner.owner.activity.runOnUiThread(new ActionResultTask(this, success, item));
	}
}
