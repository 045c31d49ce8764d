/*
 * Runs on the UI thread when a group delete request returns. It closes the progress dialog and
 * toasts the outcome; a result of 1 also refreshes the owning activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class DeleteGroupResultTask implements Runnable
{

	private final int resultCode;

	final DeleteGroupTask parent;

	DeleteGroupResultTask(DeleteGroupTask deleteGroupTask, int ret) {
		resultCode = ret;
		parent = deleteGroupTask;
	}

	@Override
	public void run() {
		// If the owner reports that its activity is no longer alive, this returns before touching
		// the dialog, the activity or any toast.
		if (!parent.parent.parent.owner.isActivityAlive())
			return;

		ProgressDialogHelper.dismissProgress();

		if (resultCode == 1) {
			parent.parent.parent.owner.activity.refresh();
			Toast.makeText(parent.parent.parent.owner.activity, R.string.alter_group_succ, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.parent.parent.owner.activity, R.string.alter_group_fail, Toast.LENGTH_SHORT).show();
		}
	}

}
