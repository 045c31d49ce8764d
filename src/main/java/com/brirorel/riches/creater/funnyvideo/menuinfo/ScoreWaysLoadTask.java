/*
 * Loads the logged-in user's score-earning progress on a background thread and shows it on screen.
 * The task posts get_waysinfo for the user name stored in preferences and copies the first object
 * of the reply into a new ScoreInfo. It stores that object in the activity's shared scoreInfo
 * field. It then posts ScoreWaysRefreshTask, so showScores reads that field on the UI thread after
 * the assignment.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ScoreWaysLoadTask implements Runnable {

	final ScoreWaysActivity activity;

	ScoreWaysLoadTask(ScoreWaysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "get_waysinfo");
		// The name is read from saved preferences, so the reply describes whoever is logged in
		// rather than a name passed in.
		String name = UserPrefs.getUserName(activity);
		params.put("userName", name);
		String json = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
				params);
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(json));
			JSONObject obj = array.getJSONObject(0);
			// id and userName are read with getString, so a reply missing either one throws before
			// the assignment below and leaves scoreInfo unchanged.
			String id = obj.getString("id");
			String userName = obj.getString("userName");
			// Every numeric field goes through AppUtils.optInt with 0 as the default argument,
			// unlike the two string fields above.
			int level = AppUtils.optInt(obj, "level", 0);
			int maxLogin = AppUtils.optInt(obj, "maxLogin", 0);
			int maxLoginGet = AppUtils.optInt(obj, "maxLoginGet", 0);
			int curLogin = AppUtils.optInt(obj, "curLogin", 0);
			int scoreByLogin = AppUtils.optInt(obj, "scoreByLogin", 0);
			int maxShare = AppUtils.optInt(obj, "maxShare", 0);
			int maxShareGet = AppUtils.optInt(obj, "maxShareGet", 0);
			int curShare = AppUtils.optInt(obj, "curShare", 0);
			int scoreByShare = AppUtils.optInt(obj, "scoreByShare", 0);
			int maxComment = AppUtils.optInt(obj, "maxComment", 0);
			int maxCommentGet = AppUtils.optInt(obj, "maxCommentGet", 0);
			int curComment = AppUtils.optInt(obj, "curComment", 0);
			int scoreByComment = AppUtils.optInt(obj, "scoreByComment", 0);
			int maxUpload = AppUtils.optInt(obj, "maxUpload", 0);
			int maxUploadGet = AppUtils.optInt(obj, "maxUploadGet", 0);
			int curUpload = AppUtils.optInt(obj, "curUpload", 0);
			int scoreByUpload = AppUtils.optInt(obj, "scoreByUpload", 0);
			int maxOnline = AppUtils.optInt(obj, "maxOnline", 0);
			int maxOnlineGet = AppUtils.optInt(obj, "maxOnlineGet", 0);
			int curOnline = AppUtils.optInt(obj, "curOnline", 0);
			int scoreByOnline = AppUtils.optInt(obj, "scoreByOnline", 0);
			int maxInfoGet = AppUtils.optInt(obj, "maxInfoGet", 0);
			int infoFinished = AppUtils.optInt(obj, "infoFinished", 0);
			int scoreByInfo = AppUtils.optInt(obj, "scoreByInfo", 0);
			// The argument order must match the ScoreInfo constructor. Each activity passes
			// max, maxGet, cur and score in that order, and the info fields come last.
			activity.scoreInfo = new ScoreInfo(id, userName, level,
					maxLogin, maxLoginGet, curLogin, scoreByLogin, maxShare,
					maxShareGet, curShare, scoreByShare, maxComment,
					maxCommentGet, curComment, scoreByComment, maxUpload,
					maxUploadGet, curUpload, scoreByUpload, maxOnline,
					maxOnlineGet, curOnline, scoreByOnline, maxInfoGet,
					infoFinished, scoreByInfo);
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Posted whether or not parsing succeeded, so after a failure showScores runs with the
		// previous scoreInfo value.
		activity.runOnUiThread(new ScoreWaysRefreshTask(this));
	}

}
