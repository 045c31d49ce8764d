/*
 * Dialog button handler that closes the score purchase activity, whichever button it is attached
 * to.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class ScoreDialogOkListener implements DialogInterface.OnClickListener {
	final BuyScoreActivity activity;
	ScoreDialogOkListener(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
