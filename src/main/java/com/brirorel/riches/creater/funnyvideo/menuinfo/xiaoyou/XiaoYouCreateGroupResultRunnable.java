/*
 * Applies the create-group result on the UI thread. task.task reaches back through the task to the
 * click listener and its activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.widget.EditText;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class XiaoYouCreateGroupResultRunnable implements Runnable {
	private final int result;
	private final EditText input;
	final XiaoYouCreateGroupTask task;

	XiaoYouCreateGroupResultRunnable(XiaoYouCreateGroupTask task,
			int result, EditText input) {
		this.task = task;
		this.result = result;
		this.input = input;
	}

	@Override
	public void run() {
		// Acts only while the edit dialog is still showing; if it was closed in the meantime, the
		// result is ignored.
		if (task.task.activity.editDialog != null
				&& task.task.activity.editDialog.isShowing()) {
			ProgressDialogHelper.dismissProgress();
			// 1 is the only success code. The default 0 from a failed request or parse shows the
			// failure toast. On success the dialog closes and refresh reloads the list.
			if (result == 1) {
				AppUtils.hideSoftInput(task.task.activity, input);
				task.task.activity.dismissEditDialog();
				task.task.activity.refresh();
				Toast.makeText(task.task.activity,
						R.string.create_group_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(task.task.activity,
						R.string.create_group_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
