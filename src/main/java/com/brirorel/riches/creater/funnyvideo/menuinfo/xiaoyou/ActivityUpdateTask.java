/*
 * Carries a loaded user list and an extra string so they can be handed back to the activity when
 * run.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatRecord;

/**
 * 用户资料加载完成后在界面线程交给XiaoYouActivity。
 */
class ActivityUpdateTask implements Runnable {

	private final ArrayList<ChatRecord> users;
	private final String extra;
	final XiaoYouUsersInfoLoader loader;

	ActivityUpdateTask(XiaoYouUsersInfoLoader loader, ArrayList<ChatRecord> users, String extra) {
		this.loader = loader;
		this.users = users;
		this.extra = extra;
	}

	@Override
	public void run() {
		// Reaches the activity through the loader's field, so the loader's activity must be set
		// before this task runs.
		XiaoYouActivity.deliverResults(loader.activity, users, extra);
	}

}
