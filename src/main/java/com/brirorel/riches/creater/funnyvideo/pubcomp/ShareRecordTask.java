/*
 * Runs on the worker thread started by ShareHelper.recordShare. It posts the share record as form
 * parameters with retry, then reads the result field of the first object in the JSON array that
 * comes back. When that value is 1 it posts ShareRecordDoneTask to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;

import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ShareRecordTask implements Runnable {
	private final String userName;
	private final int kind;
	private final String id;
	private final int type;
	private final Activity activity;
	
	ShareRecordTask(String userName, int kind, String id, int type, Activity activity) {
		this.userName = userName;
		this.kind = kind;
		this.id = id;
		this.type = type;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Map<String, String> params = new HashMap<>();
		
		params.put("action", "add_sharerecord");
		params.put("userName", userName);
		params.put("kind", String.valueOf(kind));
		// A null id is sent as the text null, because String.valueOf on a null object reference
		// returns that word.
		params.put("id", String.valueOf(id));
		params.put("type", String.valueOf(type));
		
		String jsonResult = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
		
		// Stays -1 when any step throws, for example when the array is empty and getJSONObject(0)
		// fails; nothing is then posted.
		int result = -1;
		try {
			String safeJson = JsonUtils.wrapJsonArray(jsonResult);
			
			JSONArray array = new JSONArray(safeJson);
			JSONObject obj = array.getJSONObject(0);
			result = obj.getInt("result");
			
		} catch (Exception e) {
			Logger.logException(e);
		}
		
		// Any result other than 1, including the -1 default, ends the task with no UI work.
		if (result == 1) {
			activity.runOnUiThread(new ShareRecordDoneTask());
		}
	}
}
