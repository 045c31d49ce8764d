/*
 * Receives the channel picked in the ToCharge chooser and starts that payment with the order data
 * captured at construction: type 1 goes to payWithAlipay, type 2 to payWithWxPay, and any other
 * value does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;

class ChargeTypeListener implements ToCharge.OnTypeChoosenListener {
    final VipPurchaseController owner;
    private final String orderId;
    private final String subject;
    private final float price;
    private final int payType;

    ChargeTypeListener(VipPurchaseController owner, String orderId, String subject, float price, int payType) {
        this.owner = owner;
        this.orderId = orderId;
        this.subject = subject;
        this.price = price;
        this.payType = payType;
    }

    @Override
    public void typeChoosen(int type) {
        if (type == 1) {
            owner.payWithAlipay(orderId, subject, price, payType);
        }
        if (type == 2) {
            owner.payWithWxPay(orderId, subject, price, payType);
        }
    }
}
