/*
 * Receives the Alipay result for a score purchase. Code 1 reports success to the activity with the
 * price, the message and 1 as last argument, codes 2 and 3 show the failure dialog, and any other
 * code is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.pay.PayCallback;

class ScoreAlipayListener implements PayCallback {
	final BuyScoreActivity activity;

	private final float price;

	ScoreAlipayListener(BuyScoreActivity activity, float price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public void onResult(int respCode, String message) {
		switch (respCode) {
		// 支付成功
		case 1: {
			activity.onPaySuccess(price, message, 1);
			break;
		}
		case 2:
		case 3:
			activity.showPayFailedDialog();
			break;
		}
	}
}
