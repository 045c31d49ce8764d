/*
 * Runs on the UI thread after a score purchase call. It dismisses the progress dialog if one is
 * showing, then shows the pay dialog with either the success hint or the failure title and detail.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ScorePayResultRunnable implements Runnable {
	private final boolean isSucess;
	final ScorePayThread thread;
	ScorePayResultRunnable(ScorePayThread thread, boolean isSucess) {
		this.thread = thread;
		this.isSucess = isSucess;
	}

	@Override
	public void run() {
		if(ProgressDialogHelper.isProgressShowing())
			ProgressDialogHelper.dismissProgress();
		
		if (isSucess) {
			// Here -1 takes the first argument's place, where the failure case passes a string
			// resource.
			this.thread.activity.showPayDialog(-1, R.string.hint_pay_score_succ);
		} else {
			this.thread.activity.showPayDialog(R.string.hint_pay_score_failed, R.string.hint_pay_score_failed_ex);
		}
	}
}
