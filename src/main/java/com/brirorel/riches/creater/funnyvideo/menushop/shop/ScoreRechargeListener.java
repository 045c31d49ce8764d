/*
 * Dialog button handler that calls chooseChargeType on the score purchase activity, bringing the
 * payment type choice back up.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class ScoreRechargeListener implements DialogInterface.OnClickListener {
	final BuyScoreActivity activity;
	ScoreRechargeListener(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.chooseChargeType();
	}
}
