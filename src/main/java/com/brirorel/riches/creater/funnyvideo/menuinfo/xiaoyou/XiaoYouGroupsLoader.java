/*
 * Loads the signed-in user's friend groups on a background thread and turns each group into a
 * UserGroup holding GroupMember entries. Each member is also recorded as a flat ContactUser for
 * the activity's full item list. It is also appended as a ChatRecord to the activity's
 * lastResults. The collected groups and users then go to XiaoYouGroupsLoadedRunnable on the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatRecord;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class XiaoYouGroupsLoader implements Runnable {

	final XiaoYouActivity activity;

	XiaoYouGroupsLoader(XiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "get_xiaoyous_ver2");
		params.put("userName", UserPrefs.getUserName(activity));

		String url = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
		XiaoYouActivity act = activity;
		ArrayList<ContactUser> users = new ArrayList<ContactUser>();
		ArrayList<UserGroup> groups = new ArrayList<UserGroup>();
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(url));
			int size = array.length();
			// Created on first use and only appended to here, so records from earlier loads
			// remain; this runs on the background thread.
			if (act.lastResults == null) {
				act.lastResults = new ArrayList<ChatRecord>();
			}
			JSONObject obj, regObj;
			JSONArray regArray;
			String groupId, groupName, groupMembers;
			for (int i = 0; i < size; i++) {
				obj = array.getJSONObject(i);
				groupId = obj.getString("groupId");
				groupName = obj.getString("groupName");
				// The member list arrives as a string under grouper and is parsed as its own JSON
				// array.
				groupMembers = obj.getString("grouper");
				regArray = new JSONArray(
						JsonUtils.wrapJsonArray(groupMembers));
				int rsize = regArray.length();
				ArrayList<GroupMember> regsArray = new ArrayList<GroupMember>();
				GroupMember member;
				ContactUser user;
				ChatRecord record;
				for (int j = 0; j < rsize; j++) {
					regObj = regArray.getJSONObject(j);
					String id = regObj.getString("id");
					String userName = regObj.getString("userName");
					String nick = regObj.getString("nick");
					// remarkName goes only into GroupMember; ContactUser and ChatRecord get nick
					// and remark instead.
					String remarkName = regObj.getString("remarkName");
					int level = AppUtils.optInt(regObj, "level", 0);
					String lev = regObj.getString("lev");
					String levCount = regObj.getString("levCount");
					String remark = regObj.getString("remark");
					int hotCount = AppUtils.optInt(regObj, "hotCount", 0);
					int type = AppUtils.optInt(regObj, "type", 0);

					member = new GroupMember(id, userName, nick, level, lev,
							levCount, hotCount, remark, type, 0, 0, remarkName);
					regsArray.add(member);
					user = new ContactUser(id, userName, nick, level,
							lev, levCount, hotCount, remark, type, 0, 0);
					users.add(user);
					// The ChatRecord gets a null first argument and zeros for its last two.
					record = new ChatRecord(null, userName, nick, level,
							lev, levCount, hotCount, remark, 0, 0);
					act.lastResults.add(record);
				}
				// A group is added only after all its members parse. An exception midway drops
				// that group, but the users and records already added from it stay.
				groups.add(new UserGroup(groupId, groupName, regsArray));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Called even after a parse failure, so the activity always reloads its items.
		activity.runOnUiThread(new XiaoYouGroupsLoadedRunnable(this, groups, users));
	}

}
