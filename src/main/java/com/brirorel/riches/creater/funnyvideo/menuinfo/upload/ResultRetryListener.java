/*
 * Retry button of the server-error dialog. It calls uploadCanvas on PhotoShopActivity again, which
 * it reaches through UploadLimitDialogTask and UploadLimitTask.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

class ResultRetryListener implements DialogInterface.OnClickListener {
	final UploadLimitDialogTask task;

	ResultRetryListener(UploadLimitDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.task.activity.uploadCanvas();
	}
};
