/*
 * Handles toolbar clicks on the image-type screen: a click from the view with the one matched id
 * closes the activity, and any other id is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

class DefaultImgTyperToolbarListener implements View.OnClickListener {
	final DefaultImgTyperActivity activity;

	DefaultImgTyperToolbarListener(DefaultImgTyperActivity defaultImgTyperActivity) {
		this.activity = defaultImgTyperActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296603:
			activity.finish();
			break;
		}
	}
}
