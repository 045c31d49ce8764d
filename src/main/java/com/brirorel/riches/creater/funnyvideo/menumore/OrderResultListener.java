/*
 * Maps a result from the AlipayPay helper to the controller. Code 1 counts as success and forwards
 * the callback message as the order number with source 1. Codes 2 and 3 both open the failure
 * dialog with the original order data, and any other code is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.pay.PayCallback;

class OrderResultListener implements PayCallback {
    final VipPurchaseController owner;
    private final float price;
    private final int payType;
    private final String orderId;
    private final String subject;

    OrderResultListener(VipPurchaseController owner, float price, int payType, String orderId, String subject) {
        this.owner = owner;
        this.price = price;
        this.payType = payType;
        this.orderId = orderId;
        this.subject = subject;
    }

    @Override
    public void onResult(int resultCode, String message) {
        switch (resultCode) {
            case 1:
                owner.onPaySuccess(price, payType, message, 1);
                break;
            case 2:
                owner.showPayFailedDialog(orderId, subject, price, payType);
                break;
            case 3:
                owner.showPayFailedDialog(orderId, subject, price, payType);
                break;
        }
    }
}
