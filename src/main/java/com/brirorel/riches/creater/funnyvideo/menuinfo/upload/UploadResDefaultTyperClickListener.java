/*
 * Picker option in UploadResActivity that opens DefaultImgTyperActivity for a result under request
 * code 1005. It applies the app's screen transition and closes the picker dialog. A chosen image's
 * path comes back in the filePath extra.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UploadResDefaultTyperClickListener implements View.OnClickListener {

	final UploadResActivity activity;

	UploadResDefaultTyperClickListener(UploadResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DefaultImgTyperActivity.class);
		activity.startActivityForResult(intent, 1005);
		AppUtils.overrideTransition(activity);
		activity.pickerDialog.dismiss();
	}
}
