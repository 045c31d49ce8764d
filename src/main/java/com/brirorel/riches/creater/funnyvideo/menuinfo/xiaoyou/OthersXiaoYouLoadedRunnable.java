/*
 * Runs on the UI thread once OthersXiaoYouLoader finishes, and either shows the parsed list or a
 * failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.Toast;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 对方的小友加载完成后的界面更新类
 */
class OthersXiaoYouLoadedRunnable implements Runnable {

	private final ArrayList<ContactUser> users;
	final OthersXiaoYouLoader loader;

	OthersXiaoYouLoadedRunnable(OthersXiaoYouLoader loader,
			ArrayList<ContactUser> users) {
		this.loader = loader;
		this.users = users;
	}

	@Override
	public void run() {
		// An empty list, from no matches or from a parse failure in the loader, leaves the adapter
		// and empty state untouched and shows the long failure toast.
		if (users.size() > 0) {
			loader.activity.showEmptyState(false);
			loader.activity.adapter.setData(users, false);
		} else {
			Toast.makeText(loader.activity, R.string.load_others_xiaoyou_fail,
					Toast.LENGTH_LONG).show();
		}
	}

}
