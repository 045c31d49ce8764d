/*
 * Dialog option in PhotoShopActivity that opens NetImgActivity for a result, applies the app's
 * screen transition, and closes the option dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoShopNetImgClickListener implements View.OnClickListener {
	final PhotoShopActivity activity;

	PhotoShopNetImgClickListener(PhotoShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开远程图库
		Intent intent = new Intent(activity, NetImgActivity.class);
		// The chosen image comes back through the activity's onActivityResult under request code
		// 1006.
		activity.startActivityForResult(intent, 1006);
		AppUtils.overrideTransition(activity);
		activity.optionDialog.dismiss();
	}
}
