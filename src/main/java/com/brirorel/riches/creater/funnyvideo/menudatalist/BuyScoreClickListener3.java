/*
 * Handles the confirm button of the insufficient-score dialog that SendFruitResultTask3 shows. It
 * opens BuyScoreActivity from the detail activity, reached through the result task, its request
 * task and the presenter, and then applies the app's transition animation.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.menushop.shop.BuyScoreActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyScoreClickListener3 implements DialogInterface.OnClickListener {

	final SendFruitResultTask3 resultTask;

	BuyScoreClickListener3(SendFruitResultTask3 resultTask) {
		this.resultTask = resultTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(resultTask.task.presenter.activity,
				BuyScoreActivity.class);

		resultTask.task.presenter.activity.startActivity(intent);
        AppUtils.overrideTransition(resultTask.task.presenter.activity);
	}
}
