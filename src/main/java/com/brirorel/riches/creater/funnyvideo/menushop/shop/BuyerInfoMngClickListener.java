/*
 * Routes clicks on the buyer-info management screen. Back finishes the activity, and the add text
 * button starts BuyerInfoAddActivity with the app's transition; other ids are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyerInfoMngClickListener implements View.OnClickListener {
	final BuyerInfoMngActivity activity;
	BuyerInfoMngClickListener(BuyerInfoMngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			activity.finish();
			break;
		case R.id.text_btnAdd:
			// No extra is attached here, unlike the edit path in BuyerInfoDeleteListener, which
			// sends the entry under BeanBuyerInfo.
			activity.startActivity(new Intent(activity, BuyerInfoAddActivity.class));
			AppUtils.overrideTransition(activity);
			break;
		}
	}
}
