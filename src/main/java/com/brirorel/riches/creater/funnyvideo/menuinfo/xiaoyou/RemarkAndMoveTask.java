/*
 * Background job for the remark and group dialog. It sends up to two requests in turn, first the
 * remark change and then the move to another group, and skips each one when its flag says nothing
 * changed. Each reply is wrapped, parsed as a JSON array, and the result of its first object read.
 * The combined outcome is posted to the UI thread through RemarkResultToastRunnable.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class RemarkAndMoveTask implements Runnable {

	final XiaoYouDialogHelper helper;

	private final boolean skipRemark;

	private final String remarkName;

	private final String groupId;

	private final String otherUserName;

	private final boolean skipMove;

	RemarkAndMoveTask(XiaoYouDialogHelper xiaoYouDialogHelper2,
			boolean sameRemark, String nick, String remark,
			boolean sameGroup, String targetGroupId) {
		this.helper = xiaoYouDialogHelper2;
		this.skipRemark = sameRemark;
		this.otherUserName = nick;
		this.remarkName = remark;
		this.skipMove = sameGroup;
		this.groupId = targetGroupId;
	}

	@Override
	public void run() {
		// A skipped step counts as 1 and a failed parse as 0.
		int remarkResult = 0;
		if (!skipRemark) {
			HashMap<String, String> params1 = new HashMap<String, String>();
			params1.put("action", "alter_xiaoyou_remark");
			params1.put("userName", UserPrefs.getUserName(helper.activity));
			params1.put("otherUserName", otherUserName);
			params1.put("remarkName", remarkName);
			String content1 = HttpUtils.postWithRetry(
					UrlBuilder.getEmptyParam(), params1);
			try {
				content1 = JsonUtils.wrapJsonArray(content1);
				JSONArray jar1 = new JSONArray(content1);
				JSONObject job1 = jar1.getJSONObject(0);
				remarkResult = job1.getInt("result");
			} catch (Exception e) {
				Logger.logException(e);
			}
		} else {
			remarkResult = 1;
		}
		int moveResult = 0;
		// The move is sent even when the remark request failed; the two outcomes are only combined
		// at the end.
		if (!skipMove) {
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put("action", "move_xiaoyou");
			params2.put("userName", UserPrefs.getUserName(helper.activity));
			params2.put("otherUserName", otherUserName);
			params2.put("groupId", groupId);
			String content2 = HttpUtils.postWithRetry(
					UrlBuilder.getEmptyParam(), params2);
			try {
				content2 = JsonUtils.wrapJsonArray(content2);
				JSONArray jar2 = new JSONArray(content2);
				JSONObject job2 = jar2.getJSONObject(0);
				moveResult = job2.getInt("result");
			} catch (Exception e) {
				Logger.logException(e);
			}
		} else {
			moveResult = 1;
		}
		// Success needs both results to be 1: for example, a skipped remark (1) with a move that
		// returns 0 reports failure.
		boolean success = moveResult == 1 && remarkResult == 1;
		helper.activity.runOnUiThread(new RemarkResultToastRunnable(this, success));
	}

}
