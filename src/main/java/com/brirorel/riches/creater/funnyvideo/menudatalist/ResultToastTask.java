package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * Runs after a praise request. It dismisses the progress dialog and reports the result code.
 */
class ResultToastTask implements Runnable {
	final PraiseRunnable owner;
	private final int resultCode;
	private final ListItemBean videoItem;

	ResultToastTask(PraiseRunnable owner, int resultCode, ListItemBean videoItem) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.videoItem = videoItem;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		switch (resultCode) {
		// 1 is success: the praise count is raised and the count view updated. 0 means already
		// praised and 2 means failed. Any other code only dismisses the dialog.
		case 1:
			videoItem.incrementPraiseCount();
			owner.owner.praiseCountText.setText(String.valueOf(videoItem.getPraiseCount()));
			Toast.makeText(owner.owner.activity, R.string.praiseSuccess, Toast.LENGTH_SHORT)
					.show();
			break;
		case 0:
			Toast.makeText(owner.owner.activity, R.string.praised, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(owner.owner.activity, R.string.praiseFailed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
