/*
 * Maps a WXPay result to the controller. Code 1 counts as success and forwards the message as the
 * order number with source 2. Every other code opens the failure dialog with the original order
 * data, unlike OrderResultListener, which ignores unknown codes.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

class WxPayResultListener implements WXPay.OnPayResultListener {
    final VipPurchaseController owner;
    private final float price;
    private final int payType;
    private final String orderId;
    private final String subject;

    WxPayResultListener(VipPurchaseController owner, float price, int payType, String orderId, String subject) {
        this.owner = owner;
        this.price = price;
        this.payType = payType;
        this.orderId = orderId;
        this.subject = subject;
    }

    @Override
    public void onPayResult(int resultCode, String message) {
        switch (resultCode) {
            case 1:
                owner.onPaySuccess(price, payType, message, 2);
                break;
            default:
                owner.showPayFailedDialog(orderId, subject, price, payType);
                break;
        }
    }
}
