/*
 * Positive-button handler of the logout dialog. It ignores the dialog and the button index and
 * just calls MoreMenuController.logout.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.DialogInterface;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MoreMenuController menu;

	LogoutConfirmListener(MoreMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.logout();
	}
}
