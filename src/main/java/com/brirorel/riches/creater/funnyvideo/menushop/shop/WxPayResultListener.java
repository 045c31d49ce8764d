/*
 * Handles a result reported through WXPay.OnPayResultListener: code 1 passes the trade number to
 * requestPayOrder with second argument 2, and any other code shows the payment-failed dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

class WxPayResultListener implements WXPay.OnPayResultListener {
	final ProductBuyConfirmActivity activity;

	WxPayResultListener(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(int code, String tradeNo) {
        switch (code) {
            case 1:
                activity.requestPayOrder(tradeNo, 2);
                return;
            default:
                activity.showPayFailedDialog();
                return;
        }
    }
}
