/*
 * Runs on the UI thread after a care request: it closes the progress dialog opened by
 * FriendItemHolder.sendCareAction, shows a long success or failure toast, and reloads the activity
 * only on success.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class CareResultToastRunnable implements Runnable {

	final CareRequestTask2 task;

	private final boolean success;

	CareResultToastRunnable(CareRequestTask2 task2,
			boolean success) {
		this.task = task2;
		this.success = success;
	}
	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		Toast.makeText(task.holder.owner.activity, success ? R.string.send_success
				: R.string.send_fail, Toast.LENGTH_LONG).show();
		if (success) {
			task.holder.owner.activity.refresh();
		}
	}
	
}
