/*
 * Handles the retry button of the payment-failed dialog by reopening the channel chooser with the
 * same order id, subject, price and pay type. A retry therefore reuses the first attempt's order
 * data; the button index is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.DialogInterface;

class RetryPayListener implements DialogInterface.OnClickListener {
    final VipPurchaseController owner;
    private final String orderId;
    private final String subject;
    private final float price;
    private final int payType;

    RetryPayListener(VipPurchaseController owner, String orderId, String subject, float price, int payType) {
        this.owner = owner;
        this.orderId = orderId;
        this.subject = subject;
        this.price = price;
        this.payType = payType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.choosePayType(orderId, subject, price, payType);
    }
}
