/*
 * Runs after a VIP purchase attempt. It closes any progress dialog that is showing and reports the
 * outcome through the BuyVipTask's owner. Nothing is dismissed or shown once that owner's
 * isActivityAlive reports false.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * 购买后关闭进度框并显示结果提示的任务
 */
class DelayedUpdateTask implements Runnable {
    private final int mode;
    final BuyVipTask owner;

    DelayedUpdateTask(BuyVipTask buyVipTask, int mode) {
        this.owner = buyVipTask;
        this.mode = mode;
    }

    public void run() {
        if (this.owner.owner.isActivityAlive()) {
            if (ProgressDialogHelper.isProgressShowing()) {
                ProgressDialogHelper.dismissProgress();
            }
            // Modes 1 and 2 both show the buy-success alert. Any other value, such as 0, shows the
            // unsuccessful message with the refresh hint.
            switch (this.mode) {
                case 1:
                    this.owner.owner.showAlert(R.string.menu_buy_vip, R.string.menu_buy_success);
                    return;
                case 2:
                    this.owner.owner.showAlert(R.string.menu_buy_vip, R.string.menu_buy_success);
                    return;
                default:
                    this.owner.owner.showMessage(R.string.menu_buy_unsuccess, R.string.menu_refresh_info);
                    return;
            }
        }
    }
}
