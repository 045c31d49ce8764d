/*
 * Applies the outcome of an ActionRequestTask on the UI thread. It dismisses the progress dialog,
 * then on success removes the item from the adapter and shows a success toast, otherwise a failure
 * toast.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ActionResultTask implements Runnable {
	final ActionRequestTask owner;
	private final boolean success;
	private final ListItemBean item;

	ActionResultTask(ActionRequestTask actionRequestTask, boolean success, ListItemBean item) {
		owner = actionRequestTask;
		this.success = success;
		this.item = item;
	}

	@Override
	public void run() {
		// The request can finish after the activity has closed; returning here leaves the dialog
		// and toasts untouched.
		if (!owner.owner.owner.isActivityAlive())
			return;
		ProgressDialogHelper.dismissProgress();
		if (success) {
			if (owner.owner.owner.itemListener != null) {
				owner.owner.owner.itemListener.removeItem(item);
			}
			Toast.makeText(owner.owner.owner.activity, R.string.operation_success,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner.owner.activity, R.string.operation_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
