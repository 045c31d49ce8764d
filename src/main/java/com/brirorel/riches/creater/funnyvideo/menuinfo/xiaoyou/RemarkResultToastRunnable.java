/*
 * Runs on the UI thread once RemarkAndMoveTask finishes. It always closes the progress dialog. On
 * success it reloads the activity and then shows a short success toast; otherwise it shows only a
 * short failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class RemarkResultToastRunnable implements Runnable {

	final RemarkAndMoveTask task;

	private final boolean success;

	RemarkResultToastRunnable(RemarkAndMoveTask remarkAndMoveTask,
			boolean success) {
		this.task = remarkAndMoveTask;
		this.success = success;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		if (success) {
			task.helper.activity.refresh();
			Toast.makeText(task.helper.activity, R.string.send_success,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.helper.activity, R.string.send_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
