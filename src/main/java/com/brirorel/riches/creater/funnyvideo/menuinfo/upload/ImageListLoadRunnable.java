/*
 * Background task that asks the server for the images of one type and hands the URL list to
 * ImageListUpdateRunnable on the UI thread. The request goes through the retrying POST helper with
 * action pic_text_getImage and the typeId. The reply is read as a JSON array of objects, each
 * carrying an imgUrl field.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.ArrayList;
import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class ImageListLoadRunnable implements Runnable {

	final DefaultImgTyperActivity activity;

	private final String typeId;

	ImageListLoadRunnable(DefaultImgTyperActivity activity, String typeId) {
		this.activity = activity;
		this.typeId = typeId;
	}

	@Override
	public void run() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("action", "pic_text_getImage");
		param.put("typeId", typeId);

		String content = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
				param);

		// 构建数据内容
		ArrayList<String> imgs = new ArrayList<String>();
		// On a parse error the URLs gathered so far are kept and still posted, so a bad reply
		// shows up as a partial or empty list.
		try {
			JSONArray jsonArray = new JSONArray(
					JsonUtils.wrapJsonArray(content));
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);

				String url = obj.getString("imgUrl");
				// 将有效数据追加到数组中
				if (url.startsWith("http://")) {
					imgs.add(url);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// 刷新列表数据
		activity.runOnUiThread(new ImageListUpdateRunnable(this, imgs));
	}

}
