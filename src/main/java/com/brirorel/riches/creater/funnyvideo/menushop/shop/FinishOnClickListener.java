/*
 * Dialog button handler that closes the activity of the task's presenter, whichever button was
 * pressed.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ResultDialogTask task;

	FinishOnClickListener(ResultDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.owner.activity.finish();
	}
}
