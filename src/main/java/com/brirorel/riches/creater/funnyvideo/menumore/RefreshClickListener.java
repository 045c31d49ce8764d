/*
 * Forwards every click on the view it is attached to straight to the purchase controller's
 * openUpload method.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

/**
 * 点击监听, 执行 openUpload
 */
class RefreshClickListener implements View.OnClickListener {
    final VipPurchaseController owner;

    RefreshClickListener(VipPurchaseController vipPurchaseController) {
        this.owner = vipPurchaseController;
    }

    public void onClick(View v) {
        this.owner.openUpload();
    }
}
