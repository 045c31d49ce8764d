/*
 * UI-thread half of the praise flow: PraiseTask posts the request in the background and queues
 * this task with the parsed code, and the outcome is reported by toast and, on success, by the
 * item's count in the header.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * Always dismisses the progress dialog first. Only result 1 changes the shown praise count, and
 * unknown codes show nothing.
 */
class PraiseResultTask implements Runnable {

	final PraiseTask task;
	private final int result;
	private final ListItemBean item;

	PraiseResultTask(PraiseTask task, int result, ListItemBean item) {
		this.task = task;
		this.result = result;
		this.item = item;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		switch (result) {
		// PraiseTask also passes 0 when the reply cannot be parsed, so such failures show the
		// already-praised message.
		case 0:
			Toast.makeText(task.header.activity, R.string.msg_praise_already, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			item.incrementPraiseCount();
			task.header.praiseCountView.setText(String.valueOf(item.getPraiseCount()));
			Toast.makeText(task.header.activity, R.string.msg_praise_success, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(task.header.activity, R.string.msg_own_score_fail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
