/*
 * Dialog option in PhotoShopActivity that starts image picking through AppUtils with request code
 * 1003, then dismisses the option dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoShopPickClickListener implements View.OnClickListener {
	final PhotoShopActivity activity;

	PhotoShopPickClickListener(PhotoShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.pickImage(activity, 1003);
		activity.optionDialog.dismiss();
	}
}
