/*
 * Turns the chosen charge type into a payment: type 1 starts Alipay, type 2 starts WeChat Pay, and
 * any other value does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;

class ScoreChargeTypeListener implements ToCharge.OnTypeChoosenListener {
	final BuyScoreActivity activity;
	ScoreChargeTypeListener(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void typeChoosen(int type) {
		if (type == 1) {
			activity.payByAlipay();
		}
		if (type == 2) {
			activity.payByWxPay();
		}
	}

}
