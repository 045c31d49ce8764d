/*
 * Maps the charge type the user picked to a payment call: 1 calls payByAlipay, 2 calls
 * payByWxPaySdk, and any other value does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;

class ChargeTypeListener implements ToCharge.OnTypeChoosenListener {
	final ProductBuyConfirmActivity activity;

	ChargeTypeListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void typeChoosen(int type) {
		if (type == 1) {
			activity.payByAlipay();
		}
		if (type == 2) {
			activity.payByWxPaySdk();
		}
	}
}
