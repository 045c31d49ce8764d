/*
 * Re-fetches the current user's info after a successful fruit send; SendFruitResultTask starts it
 * on its own thread, so UserInfoService.getUserInfo runs off the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class RefreshUserInfoTask implements Runnable {

	final SendFruitResultTask task;

	RefreshUserInfoTask(SendFruitResultTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		UserInfoService.getUserInfo(task.task.header.activity, UserPrefs.getUserName(task.task.header.activity));
	}
}
