/*
 * Background task that uploads DisplayActivity's mixed text and image items as one post. Each item
 * becomes a JSON object string. Text is type 1 with URL-encoded content. An image is re-encoded as
 * PNG, then Base64-encoded and URL-encoded, and sent as type 2 with its file suffix and byte
 * length. The objects are joined into a JSON array and posted with action pic_text_upload_new, the
 * user name and the title. The result code from the reply is handed to UploadResultRunnable on the
 * UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class PicTextUploadRunnable implements Runnable {
	final DisplayActivity activity;

	PicTextUploadRunnable(DisplayActivity displayActivity) {
		this.activity = displayActivity;
	}

	@Override
	public void run() {
		// 组合成新的数据结构
		StringBuilder sb = new StringBuilder();
		int size = activity.items.size();
		for (int i = 0; i < size; i++) {
			ContentItem item = activity.items.get(i);
			String c;
			if (item.isImage()) {
				String fullPath = item.getContent();
				String filename = new File(fullPath).getName();
				String endWith;
				// The suffix comes from the original file name, so photo.jpg gives .jpg, even
				// though the bytes sent are always PNG.
				if (filename.contains(".")) {
					int index = filename.lastIndexOf(".");
					endWith = filename.substring(index);
				} else {
					// 使用默认值
					endWith = "";
				}
				String s64 = null;
				int length = 0;
				Bitmap bitmap = null;
				ByteArrayOutputStream bos = null;
				try {
					bos = new ByteArrayOutputStream();
					bitmap = BitmapFactory.decodeFile(item.getContent());

					// A file that cannot be decoded leaves s64 null, and the item is then sent as
					// a blank text entry.
					if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						bos.flush();

						byte[] b = bos.toByteArray();
						// length is the raw PNG byte count, taken before Base64 and URL encoding
						// enlarge the data.
						length = b.length;

						s64 = new String(Base64Encoder.encode(b));
						// URL encoding escapes the +, / and = characters that Base64 output can
						// contain.
						s64 = URLEncoder.encode(s64, "UTF-8");
					}
				} catch (Exception e) {
					Logger.logException(e);
				} catch (OutOfMemoryError e) {
					Logger.logException(e);
				} finally {
					// The bitmap is recycled here whether or not encoding succeeded; only the
					// encoded string outlives this block.
					BitmapRecycler.recycleBitmap(bitmap);

					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							Logger.logException(e);
						}
					}
				}

				if (s64 != null) {
					c = "{\"type\":\"2\",\"content\":\"" + s64
							+ "\",\"endWith\":\"" + endWith + "\",\"length\":\""
							+ length + "\"}";
				} else {
					// A failed image falls back to a text item holding a single space.
					c = "{\"type\":\"1\",\"content\":\" \"}";
				}
			} else {
				try {
					c = "{\"type\":\"1\",\"content\":\""
							+ URLEncoder.encode(item.getContent(), "UTF-8") + "\"}";
				} catch (UnsupportedEncodingException e) {
					Logger.logException(e);
					c = "";
				}
			}

			// Commas go only between objects: three items a, b, c give [a,b,c].
			if (i < size - 1) {
				c = c + ",";
			}
			sb.append(c);
		}
		String b64 = "[" + sb.toString() + "]";

		// 提交本次请求
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("action", "pic_text_upload_new");
		param.put("userName", UserPrefs.getUserName(activity));
		param.put("title", activity.title);
		param.put("content", b64);

		String content = HttpUtils
				.httpPost(UrlBuilder.getEmptyParam(), param);

		// 构建结果数据
		int uploadResult = 0;
		// If the reply cannot be parsed, uploadResult stays 0, and UploadResultRunnable treats 0
		// as failure.
		try {
			JSONArray jsonArray = new JSONArray(
					JsonUtils.wrapJsonArray(content));
			JSONObject obj = jsonArray.getJSONObject(0);
			uploadResult = AppUtils.optInt(obj, "result", 0);
			AppUtils.optInt(obj, "maxUploadTime", 0);
		} catch (Exception e) {
			Logger.logException(e);
		}

		activity.runOnUiThread(new UploadResultRunnable(this, uploadResult));
	}

}
