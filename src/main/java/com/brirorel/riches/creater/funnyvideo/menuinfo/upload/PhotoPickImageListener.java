/*
 * Opens the camera through AppUtils with request code 1004, then dismisses the option dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoPickImageListener implements View.OnClickListener {

	final PhotoShopActivity activity;
	
	PhotoPickImageListener(PhotoShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AppUtils.openCamera(activity, 
				1004);
		activity.optionDialog.dismiss();
	}
}
