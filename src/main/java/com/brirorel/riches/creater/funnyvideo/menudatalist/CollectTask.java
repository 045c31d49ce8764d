/*
 * Runs on a new thread started by VideoDetailHeader.collect after it shows a progress dialog. It
 * posts an add_collect request for the item and current user, reads result from the first object
 * of the reply, and queues CollectResultTask on the UI thread, which dismisses that dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CollectTask implements Runnable {

	final VideoDetailHeader header;
	private final ListItemBean item;

	CollectTask(VideoDetailHeader header, ListItemBean item) {
		this.header = header;
		this.item = item;
	}

	@Override
	public void run() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("kind", String.valueOf(item.getKind()));
		postData.put("id", item.getItemId());
		postData.put("userName", UserPrefs.getUserName(header.activity));
		postData.put("action", "add_collect");
		String data = UrlBuilder.getEmptyParam();
		data = HttpUtils.postWithRetry(data, postData);
		// Stays 0 when the reply fails to parse, and 0 is still delivered to the UI, where it
		// shows the already-collected toast.
		int result = 0;
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(data));
			JSONObject json = array.getJSONObject(0);
			result = json.getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}
		header.activity.runOnUiThread(new CollectResultTask(this, result, item));
	}
}
