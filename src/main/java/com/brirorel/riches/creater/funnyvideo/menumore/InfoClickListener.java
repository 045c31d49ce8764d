/*
 * Dialog button listener that ignores which button was pressed. It always opens
 * AddXiaoYouInfoActivity from the purchase controller's activity, then applies the shared
 * transition from AppUtils.overrideTransition.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 消息提示框 (查看) 点击监听事件
 */
class InfoClickListener implements DialogInterface.OnClickListener {
    final VipPurchaseController owner;

    InfoClickListener(VipPurchaseController vipPurchaseController) {
        this.owner = vipPurchaseController;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.startActivity(new Intent(this.owner.activity, AddXiaoYouInfoActivity.class));
        AppUtils.overrideTransition(this.owner.activity);
    }
}
