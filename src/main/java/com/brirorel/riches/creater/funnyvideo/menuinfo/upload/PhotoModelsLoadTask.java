/*
 * Fetches the template image URLs on a worker thread by posting the pic_text_getModels action with
 * retry. It then hands the list to PhotoModelsShowTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PhotoModelsLoadTask implements Runnable {

	final PhotoShopActivity activity;
	
	PhotoModelsLoadTask(PhotoShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ArrayList<String> urls = new ArrayList<String>();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "pic_text_getModels");
		String responseStr = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
		JSONArray dataArrays;
		try {
			// The response is wrapped so it parses as a JSON array, and each element must carry an
			// imgUrl string.
			dataArrays = new JSONArray(JsonUtils.wrapJsonArray(responseStr));
			for(int i = 0; i < dataArrays.length(); i++) {
				JSONObject object = dataArrays.getJSONObject(i);
				urls.add(object.getString("imgUrl"));
			}
		} catch (Exception e) {
			// On a parse failure the list keeps the URLs read before it, so the UI may get a
			// partial or empty list.
			Logger.logException(e);
		}
		
		activity.runOnUiThread(new PhotoModelsShowTask(this, urls));
	}

}
