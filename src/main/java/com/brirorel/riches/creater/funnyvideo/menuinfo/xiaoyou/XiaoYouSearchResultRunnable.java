/*
 * Applies search results on the UI thread after XiaoYouSearchTask finishes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;

import java.util.ArrayList;

/**
 * 查找完成后界面更新线程
 */
class XiaoYouSearchResultRunnable implements Runnable {
	private final ArrayList<ContactUser> users;
	private final String keyWord;
	final XiaoYouSearchTask task;

	XiaoYouSearchResultRunnable(XiaoYouSearchTask task,
								ArrayList<ContactUser> users, String keyWord) {
		this.task = task;
		this.users = users;
		this.keyWord = keyWord;
	}

	@Override
	public void run() {
		// Matches replace the activity's full item list and are reloaded with the keyword. No
		// matches just hide the loading view and show the list, which keeps what it already held.
		if (users.size() > 0) {
			task.activity.allItems = users;
			task.activity.loadItems(keyWord);
		} else {
			task.activity.loadingView.setVisibility(View.GONE);
			task.activity.groupListView.setVisibility(View.VISIBLE);
		}
	}

}
