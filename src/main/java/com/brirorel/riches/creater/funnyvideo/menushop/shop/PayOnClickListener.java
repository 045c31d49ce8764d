/*
 * Dialog button handler that runs chooseChargeType on the confirmation activity, whichever button
 * was pressed.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class PayOnClickListener implements DialogInterface.OnClickListener {
	final ProductBuyConfirmActivity activity;

	PayOnClickListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.chooseChargeType();
	}
}
