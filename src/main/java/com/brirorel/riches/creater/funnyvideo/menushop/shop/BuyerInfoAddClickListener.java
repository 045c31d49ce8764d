/*
 * Routes clicks on the buyer-info add screen. The back button closes the activity, the save text
 * button calls saveBuyerInfo, and any other view id is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class BuyerInfoAddClickListener implements View.OnClickListener {
	final BuyerInfoAddActivity activity;
	BuyerInfoAddClickListener(BuyerInfoAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			activity.finish();
			break;
		case R.id.text_btnSave:
			activity.saveBuyerInfo();
			break;
		}
	}
}
