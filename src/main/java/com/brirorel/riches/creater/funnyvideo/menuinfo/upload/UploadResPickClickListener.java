/*
 * Picker option in UploadResActivity that starts image picking through AppUtils with request code
 * 1003, then dismisses the picker dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UploadResPickClickListener implements View.OnClickListener {

	final UploadResActivity activity;

	UploadResPickClickListener(UploadResActivity uploadResActivity) {
		this.activity = uploadResActivity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.pickImage(activity, 1003);
		activity.pickerDialog.dismiss();
	}
}
