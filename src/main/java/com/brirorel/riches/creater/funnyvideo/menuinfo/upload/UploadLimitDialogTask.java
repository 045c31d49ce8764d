/*
 * Shows the outcome of UploadLimitTask on the UI thread as an alert dialog. A result of 1 or 2
 * gets a notice whose confirm button runs ResultConfirmListener. Any other value, including the 0
 * left by a failed parse, gets a server-error dialog whose retry button runs ResultRetryListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.AlertDialog;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class UploadLimitDialogTask implements Runnable {
	final UploadLimitTask task;
	private final int result;

	UploadLimitDialogTask(UploadLimitTask task, int result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		// If the activity's views are not ready or the editor is null, no dialog is shown and the
		// progress dialog stays as it is.
		if (task.activity.isViewReady() && task.activity.editorView != null) {
			ProgressDialogHelper.dismissProgress();
			if (result == 1 || result == 2) {
				AlertDialog.Builder builder = DialogFactory.newAlertBuilder(task.activity);
				builder.setTitle(R.string.tip);
				builder.setMessage(R.string.request_upload_tip);
				builder.setPositiveButton(R.string.confirm, new ResultConfirmListener(this));
				builder.create()
						.show();
			} else {
				AlertDialog.Builder builder = DialogFactory.newAlertBuilder(task.activity);
				builder.setTitle(R.string.tip);
				builder.setMessage(R.string.error_server_data);
				builder.setPositiveButton(R.string.retry, new ResultRetryListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				builder.create()
						.show();
			}
		}
	}
}
