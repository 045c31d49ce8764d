/*
 * Sends one fruit to an item on a background thread and hands the reply to SendFruitResultTask3 on
 * the UI thread. The form carries the stored user name, the item id and kind, and a fixed count of
 * 1. The result and maxGetLimit fields default to 0 when absent. If the reply cannot be parsed,
 * the exception is only logged and no feedback appears on screen.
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

class SendFruitTask3 implements Runnable {

	final DetailsPresenter presenter;

	private final ListItemBean item;

	SendFruitTask3(DetailsPresenter presenter, ListItemBean item) {
		this.presenter = presenter;
		this.item = item;
	}

	public void run() {
		HashMap params = new HashMap();
		params.put("action", "send_fruit");

		String userName = UserPrefs.getUserName(presenter.activity);
		params.put("userName", userName);
		params.put("id", item.getItemId());
		params.put("kind", String.valueOf(item.getKind()));
		params.put("count", String.valueOf(1));
		String url = UrlBuilder.getEmptyParam();
		String result = HttpUtils.postWithRetry(url, params);
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(result));
			JSONObject object = array.getJSONObject(0);

			int resultCode = AppUtils.optInt(object, "result", 0);
			int maxGetLimit = AppUtils.optInt(object, "maxGetLimit", 0);

			presenter.activity.runOnUiThread(new SendFruitResultTask3(this,resultCode, item, maxGetLimit));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
