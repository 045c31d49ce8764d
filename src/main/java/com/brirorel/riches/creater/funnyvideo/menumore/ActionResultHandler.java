/*
 * Takes an update-check result code, on whatever thread the checker calls back on, and posts an
 * ActionResultToast with that code to the menu activity's UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.UpdateResultCallback;

class ActionResultHandler implements UpdateResultCallback {
	final MoreMenuController menu;

	ActionResultHandler(MoreMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void onResult(int res) {
		menu.activity.runOnUiThread(new ActionResultToast(this,res));
	}
}
