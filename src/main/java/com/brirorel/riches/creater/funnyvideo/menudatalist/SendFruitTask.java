/*
 * Background request started by VideoDetailHeader.sendFruit after LoginGuard.requireLogin returns
 * false and the item isn't the user's own: posts send_fruit with a count of one, reads result and
 * maxGetLimit from the first object of the reply, and queues SendFruitResultTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class SendFruitTask implements Runnable {

	final VideoDetailHeader header;
	private final ListItemBean item;

	SendFruitTask(VideoDetailHeader header, ListItemBean item) {
		this.header = header;
		this.item = item;
	}

	@Override
	public void run() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("action", "send_fruit");
		postData.put("userName", UserPrefs.getUserName(header.activity));
		postData.put("id", item.getItemId());
		postData.put("kind", String.valueOf(item.getKind()));
		postData.put("count", "1");
		String data = UrlBuilder.getEmptyParam();
		data = HttpUtils.postWithRetry(data, postData);
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(data));
			int result;
			int maxGetLimit;
			JSONObject json = array.getJSONObject(0);
			// Both reads use 0 as the fallback argument, and result 0 ends in the failure toast;
			// if the reply cannot be parsed at all the exception is only logged and no UI task is
			// queued.
			result = AppUtils.optInt(json, "result", 0);
			maxGetLimit = AppUtils.optInt(json, "maxGetLimit", 0);
			header.activity.runOnUiThread(new SendFruitResultTask(this, result, item, maxGetLimit));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
