/*
 * Opens DefaultImgTyperActivity for a result with request code 1005, applies the app's screen
 * transition and closes the option dialog that held the button.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoOpenTyperListener implements View.OnClickListener {

	final PhotoShopActivity activity;
	
	PhotoOpenTyperListener(PhotoShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        Intent intent = new Intent(activity, DefaultImgTyperActivity.class);
        activity.startActivityForResult(intent, 1005);
        AppUtils.overrideTransition(activity);
        activity.optionDialog.dismiss();
	}
}
