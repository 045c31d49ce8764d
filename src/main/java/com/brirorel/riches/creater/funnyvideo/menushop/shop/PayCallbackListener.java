/*
 * Payment callback: code 1 passes the trade number to requestPayOrder with second argument 1, and
 * every other code shows the payment-failed dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.pay.PayCallback;

class PayCallbackListener implements PayCallback {
	final ProductBuyConfirmActivity activity;

	PayCallbackListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, String tradeNo) {
		switch (code) {
		case 1:
			activity.requestPayOrder(tradeNo, 1);
			break;
		default:
			activity.showPayFailedDialog();
			break;
		}
	}
}
