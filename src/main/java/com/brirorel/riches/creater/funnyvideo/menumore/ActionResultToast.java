/*
 * Runs on the UI thread after an update check: it closes the shared progress dialog, then shows a
 * long toast only for result code 0 or 2.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ActionResultToast implements Runnable {
	final ActionResultHandler callback;
	private final int resultCode;

	ActionResultToast(ActionResultHandler callback, int resultCode) {
		this.callback = callback;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		// Any other code shows nothing, but the progress dialog has still been closed above.
		switch (resultCode) {
		case 0:
			Toast.makeText(callback.menu.activity, R.string.no_need_to_upgrade, Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			Toast.makeText(callback.menu.activity, R.string.update_check_failed, Toast.LENGTH_LONG)
					.show();
			break;
		}
	}
}
