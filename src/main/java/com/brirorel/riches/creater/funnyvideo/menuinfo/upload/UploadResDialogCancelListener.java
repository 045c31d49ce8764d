/*
 * Picker option that opens the camera through AppUtils with request code 1004, then dismisses
 * UploadResActivity's picker dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UploadResDialogCancelListener implements View.OnClickListener {

	final UploadResActivity activity;

	UploadResDialogCancelListener(UploadResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openCamera(activity, 1004);
		activity.pickerDialog.dismiss();
	}

}
