/*
 * Handles the yes button of the not-enough-score dialog by opening BuyScoreActivity with the
 * product and the score shortfall.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoResult;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {

    final ExchangeCheckTask task;
    private final int price;
    private final InfoResult userInfo;

    ExchangeConfirmListener(ExchangeCheckTask task, int price,
                            InfoResult userInfo) {
        this.task = task;
        this.price = price;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(task.loader.activity, BuyScoreActivity.class);
        intent.putExtra("BeanProduct", task.loader.activity.product);
        // The shortfall is cost minus current score, for example 150 - 100 = 50. It is positive
        // because the dialog appears only when the score is below the cost.
        intent.putExtra("need", price - userInfo.getScoreTotal());
        task.loader.activity.startActivity(intent);
        AppUtils.overrideTransition(task.loader.activity);
    }
}
