/*
 * Routes clicks on the purchase confirmation screen by view id. Back closes the activity, the
 * address row opens the add or the management screen for buyer info, and confirm hands off to
 * onBuyClick.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyerInfoClickListener implements View.OnClickListener {
	final ProductBuyConfirmActivity activity;

	BuyerInfoClickListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			activity.finish();
			return;
		case R.id.layout_address:
			// With no buyer record yet there is nothing to manage, so the user is sent to create
			// one.
			if (activity.buyerInfo == null) {
				activity.startActivity(new Intent(activity,
						BuyerInfoAddActivity.class));
				AppUtils.overrideTransition(activity);
				return;
			} else {
				activity.startActivity(new Intent(activity,
						BuyerInfoMngActivity.class));
				AppUtils.overrideTransition(activity);
				return;
			}
		case R.id.text_btnSave:
			activity.startActivity(new Intent(activity,
					BuyerInfoMngActivity.class));
			AppUtils.overrideTransition(activity);
			return;
		case R.id.text_title:
			activity.startActivity(new Intent(activity,
					BuyerInfoAddActivity.class));
			AppUtils.overrideTransition(activity);
			return;
		case R.id.button_confirm:
			activity.onBuyClick();
			return;
		// Ids without a case are ignored.
		default:
			return;
		}
	}
}
