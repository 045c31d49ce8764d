/*
 * Runs on the UI thread and asks ViewRefresher to redraw its views; UserInfoService posts it after
 * parsing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;

class UiRefreshTask implements Runnable {

	@Override
	public void run() {
		ViewRefresher.refreshViews();
	}

}
