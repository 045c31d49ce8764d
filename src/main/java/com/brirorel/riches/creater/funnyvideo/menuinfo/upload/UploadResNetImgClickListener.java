/*
 * Picker option in UploadResActivity that opens NetImgActivity for a result and applies the app's
 * screen transition.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UploadResNetImgClickListener implements View.OnClickListener {

	final UploadResActivity activity;

	UploadResNetImgClickListener(UploadResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开远程图库
		Intent intent = new Intent(activity, NetImgActivity.class);
		// The chosen image returns through the activity's onActivityResult under request code
		// 1006, and the picker dialog is closed right away.
		activity.startActivityForResult(intent, 1006);
		AppUtils.overrideTransition(activity);
		activity.pickerDialog.dismiss();
	}
}
