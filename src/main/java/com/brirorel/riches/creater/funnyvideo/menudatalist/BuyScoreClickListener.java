/*
 * Positive-button handler for the out-of-score dialog built by SendFruitResultTask: it opens
 * BuyScoreActivity from the header's activity, reached through the result task's SendFruitTask,
 * and applies AppUtils' transition override.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.menushop.shop.BuyScoreActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyScoreClickListener implements DialogInterface.OnClickListener {

	final SendFruitResultTask task;

	BuyScoreClickListener(SendFruitResultTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.task.header.activity, BuyScoreActivity.class);
		task.task.header.activity.startActivity(intent);
		AppUtils.overrideTransition(task.task.header.activity);
	}
}
