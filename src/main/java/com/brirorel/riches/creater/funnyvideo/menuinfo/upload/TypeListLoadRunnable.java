/*
 * Background task that fetches the list of image types through the retrying POST helper with
 * action pic_text_imgType. It builds an ImageItem from each entry's typeId, iconUrl and typeName,
 * then posts the list to TypeListUpdateRunnable on the UI thread.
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

class TypeListLoadRunnable implements Runnable {

	final DefaultImgTyperActivity activity;

	TypeListLoadRunnable(DefaultImgTyperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 服务器请求
		ArrayList<ImageItem> data = new ArrayList<ImageItem>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("action", "pic_text_imgType");

		String content = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
				param);

		// 构建数据内容
		try {
			JSONArray jsonArray = new JSONArray(
					JsonUtils.wrapJsonArray(content));
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String typeId = obj.getString("typeId");
				String iconUrl = obj.getString("iconUrl");
				String typeName = obj.getString("typeName");
				ImageItem item = new ImageItem(activity, typeId, iconUrl,
						typeName);

				data.add(item);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// 刷新列表数据
		activity.runOnUiThread(new TypeListUpdateRunnable(this, data));
	}

}
