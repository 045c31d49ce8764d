package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * One listener for the confirm screen's buttons, dispatched by view id. Unknown ids do nothing.
 */
class BuyerInfoClickListener implements View.OnClickListener {
	final ProductBuyConfirmActivity activity;

	BuyerInfoClickListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_button:
			activity.finish();
			return;
		case R.id.address_manage_button:
			// With no buyer yet, this opens the add screen. Otherwise it opens the manage screen.
			if (activity.buyerInfo == null) {
				activity.startActivity(new Intent(activity,
						BuyerInfoAddActivity.class));
				AppUtils.playEnterAnimation(activity);
				return;
			} else {
				activity.startActivity(new Intent(activity,
						BuyerInfoMngActivity.class));
				AppUtils.playEnterAnimation(activity);
				return;
			}
		case R.id.buyer_edit_button:
			activity.startActivity(new Intent(activity,
					BuyerInfoMngActivity.class));
			AppUtils.playEnterAnimation(activity);
			return;
		case R.id.buyer_add_button:
			activity.startActivity(new Intent(activity,
					BuyerInfoAddActivity.class));
			AppUtils.playEnterAnimation(activity);
			return;
		case R.id.order_buynow_button:
			activity.onBuyClick();
			return;
		default:
			return;
		}
	}
}
