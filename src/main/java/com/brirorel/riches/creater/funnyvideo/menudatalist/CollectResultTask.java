package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

/**
 * Dismisses the progress dialog for every code. Code 1 bumps the local collect count and
 * refreshes user info asynchronously; 0 and 2 only show a toast, and other codes show nothing.
 */
class CollectResultTask implements Runnable {

	final CollectTask task;
	private final int result;
	private final ListItemBean item;

	CollectResultTask(CollectTask task, int result, ListItemBean item) {
		this.task = task;
		this.result = result;
		this.item = item;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		switch (result) {
		case 0:
			Toast.makeText(task.header.activity, R.string.msg_get_collect_already, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			item.incrementCollectCount();
			task.header.collectCountView.setText(String.valueOf(item.getCollectCount()));
			UserInfoService.getUserInfoAsync(task.header.activity, UserPrefs.getUserName(task.header.activity), null);
			Toast.makeText(task.header.activity, R.string.msg_get_collect_success, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(task.header.activity, R.string.tip_get_collect_max, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
