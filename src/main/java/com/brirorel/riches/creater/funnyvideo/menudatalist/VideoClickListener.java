/*
 * Handles the video detail screen's clicks: the close view finishes the activity. The title opens
 * PhotoShopActivity with the custom transition, but only when LoginGuard.requireLogin returns
 * false.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class VideoClickListener implements View.OnClickListener {
	final VideoDetailsActivity owner;

	VideoClickListener(VideoDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeView:
			owner.finish();
			break;
		case R.id.cTitleView:
			if (!LoginGuard.requireLogin(owner)) {
				Intent intent = new Intent(owner, PhotoShopActivity.class);
				owner.startActivity(intent);
				AppUtils.overrideTransition(owner);
			}
			break;
		}
	}
}
