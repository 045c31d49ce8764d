/*
 * Publishes the groups loaded by XiaoYouGroupsLoader to the activity on the UI thread, then
 * reloads the list with no keyword.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;

class XiaoYouGroupsLoadedRunnable implements Runnable {
	private final ArrayList<UserGroup> groups;
	private final ArrayList<ContactUser> users;
	final XiaoYouGroupsLoader task;

	XiaoYouGroupsLoadedRunnable(XiaoYouGroupsLoader task,
								ArrayList<UserGroup> groups, ArrayList<ContactUser> users) {
		this.task = task;
		this.groups = groups;
		this.users = users;
	}

	@Override
	public void run() {
		// An empty result keeps the activity's previous groups and items, but loadItems still
		// runs.
		if (groups.size() > 0) {
			task.activity.groups = groups;
			task.activity.allItems = users;
		}
		task.activity.loadItems(null);
	}

}
