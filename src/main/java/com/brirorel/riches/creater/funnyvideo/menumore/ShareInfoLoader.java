/*
 * Builds the share URL off the UI thread from four empty arguments, then posts the result to
 * ShareDialogRunnable on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;

class ShareInfoLoader implements Runnable {
	final MoreMenuController menu;

	ShareInfoLoader(MoreMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		String info = UrlBuilder.buildShareUrl("","","","");
		menu.activity.runOnUiThread(new ShareDialogRunnable(this, info));
	}
}
