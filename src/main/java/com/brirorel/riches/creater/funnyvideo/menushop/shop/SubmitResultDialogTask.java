/*
 * Shows the outcome of an order submission on the UI thread. Result code 1 gives the payment
 * success dialog, and every other code, including negative ones, gives the purchase-failed dialog.
 * Both have a single OK button with no listener, so the activity stays open.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class SubmitResultDialogTask implements Runnable {
	final SubmitOrderTask task;
	private final int resultCode;

	SubmitResultDialogTask(SubmitOrderTask task, int resultCode) {
		this.task = task;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
        // Dismissed before the dialog is built, so the progress spinner does not stay over the
        // result.
        ProgressDialogHelper.dismissProgress();
        AlertDialog.Builder builder = DialogFactory.newAlertBuilder(task.activity);
        switch (resultCode) {
            case 1:
                builder.setTitle(R.string.product_pay_success_title);
                builder.setMessage(R.string.product_pay_success_msg);
                builder.setPositiveButton(R.string.action_ok, null);
                builder.create().show();
                break;
            default:
                builder.setTitle(R.string.product_buy_failed2_title);
                builder.setMessage(R.string.product_buy_failed2_msg);
                builder.setPositiveButton(R.string.action_ok, null);
                builder.create().show();
                break;
        }
    }
}
