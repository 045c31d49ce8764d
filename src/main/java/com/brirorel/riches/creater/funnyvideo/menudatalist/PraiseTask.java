/*
 * Background step of the praise flow started by VideoDetailHeader.praise: posts add_praise with
 * the item kind, id and user name, reads result from the first JSON object of the reply, then
 * queues PraiseResultTask on the UI thread so the progress dialog gets dismissed.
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

class PraiseTask implements Runnable {

	final VideoDetailHeader header;
	private final ListItemBean item;

	PraiseTask(VideoDetailHeader header, ListItemBean item) {
		this.header = header;
		this.item = item;
	}

	@Override
	public void run() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("kind", String.valueOf(item.getKind()));
		postData.put("id", item.getItemId());
		postData.put("userName", UserPrefs.getUserName(header.activity));
		postData.put("action", "add_praise");
		String data = UrlBuilder.getEmptyParam();
		data = HttpUtils.postWithRetry(data, postData);
		// Remains 0 if parsing fails, including an empty array or a missing result key, and is
		// delivered like any other code.
		int result = 0;
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(data));
			JSONObject json = array.getJSONObject(0);
			result = json.getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}
		header.activity.runOnUiThread(new PraiseResultTask(this, result, item));
	}
}
