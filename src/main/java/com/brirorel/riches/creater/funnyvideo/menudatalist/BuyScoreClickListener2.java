/*
 * Handles the positive button of the not-enough-score dialog built by SendFruitResultTask2. It
 * opens BuyScoreActivity from the item's activity, reached through task.task.owner, and applies
 * the app's transition.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.menushop.shop.BuyScoreActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyScoreClickListener2 implements DialogInterface.OnClickListener {
    final SendFruitResultTask2 task;

    BuyScoreClickListener2(SendFruitResultTask2 task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.task.task.owner.activity, BuyScoreActivity.class);
        this.task.task.owner.activity.startActivity(intent);
        // The transition is applied after startActivity, on the same activity that launched it.
        AppUtils.overrideTransition(this.task.task.owner.activity);
    }
}
