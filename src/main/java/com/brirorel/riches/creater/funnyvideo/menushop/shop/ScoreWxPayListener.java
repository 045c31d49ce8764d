/*
 * Receives the WeChat Pay result for a score purchase. Code 1 reports success with the price, the
 * message and 2 as last argument, and every other code shows the failure dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

class ScoreWxPayListener implements WXPay.OnPayResultListener {

	final BuyScoreActivity activity;
	private final float price;

	ScoreWxPayListener(BuyScoreActivity activity, float price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public void onPayResult(int respCode, String message) {
		switch (respCode) {
		// 支付成功
		case 1:
			activity.onPaySuccess(price, message, 2);
			break;
		default:
			activity.showPayFailedDialog();
			break;
		}
	}
}
