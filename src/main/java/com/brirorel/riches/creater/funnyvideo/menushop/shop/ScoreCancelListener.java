/*
 * Dialog button handler on the score purchase screen that only shows a short toast with the
 * hint_give_up text; it does not finish the activity.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class ScoreCancelListener implements DialogInterface.OnClickListener {
	final BuyScoreActivity activity;
	ScoreCancelListener(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, activity.getString(R.string.hint_give_up), Toast.LENGTH_SHORT).show();
	}
}
