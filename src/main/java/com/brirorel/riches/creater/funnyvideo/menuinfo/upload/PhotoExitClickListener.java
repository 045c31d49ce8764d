/*
 * A dialog button handler that closes PhotoShopActivity, whatever button index triggered it.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

class PhotoExitClickListener implements DialogInterface.OnClickListener {

	final PhotoShopActivity activity;
	
	PhotoExitClickListener(PhotoShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
