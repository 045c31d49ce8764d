/*
 * Dialog button handler that dials the number in the service_call_number string resource through
 * AppUtils.dial, whichever button was pressed.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ServiceCallClickListener implements DialogInterface.OnClickListener {
	final ProductBuyConfirmActivity activity;

	ServiceCallClickListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.dial(activity, activity.getString(R.string.service_call_number));
	}
}
