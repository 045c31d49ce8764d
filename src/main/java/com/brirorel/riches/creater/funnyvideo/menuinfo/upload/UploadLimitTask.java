/*
 * Posts the given upload parameters on a worker thread and reads the integer result field from the
 * first object of the response. It then posts UploadLimitDialogTask with that value to the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class UploadLimitTask implements Runnable {
	final PhotoShopActivity activity;
	private final HashMap<String, String> params;

	UploadLimitTask(PhotoShopActivity activity, HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		String responseStr = HttpUtils.httpPost(UrlBuilder.getEmptyParam(), params);

		// Stays 0 when the request, the parsing or the first element fails; the dialog task treats
		// 0 as a server error.
		int result = 0;
		try {
			JSONArray dataArrays = new JSONArray(JsonUtils.wrapJsonArray(responseStr));
			JSONObject object = dataArrays.getJSONObject(0);
			result = AppUtils.optInt(object, "result", 0);
			AppUtils.optInt(object, "maxUploadTime", 0);
		} catch (Exception e) {
			Logger.logException(e);
		}

		activity.runOnUiThread(new UploadLimitDialogTask(this, result));
	}

}
