/*
 * Builds the dialog for a ConfirmPresenter result, so it must run on the UI thread; it always
 * dismisses the shared progress dialog first. Code 2 shows a confirmation whose OK finishes the
 * activity, code 1 a payment success message and code 0 a failure message. Any other code only
 * dismisses the progress.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ResultDialogTask implements Runnable {
	final ConfirmPresenter owner;
	private final int resultCode;

	ResultDialogTask(ConfirmPresenter owner, int resultCode) {
		this.owner = owner;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
        ProgressDialogHelper.dismissProgress();
        AlertDialog.Builder builder = DialogFactory.newAlertBuilder(owner.activity);
        switch (resultCode) {
            case 2:
				// Not cancelable, so OK is the only way out, and it finishes the activity.
				builder.setCancelable(false);
				builder.setTitle(R.string.title_confirmation);
				builder.setMessage(R.string.product_buy_comment_success);
				builder.setPositiveButton(R.string.action_ok,
						new FinishOnClickListener(this));
                builder.create().show();
                break;
            case 1:
                builder.setTitle(R.string.product_pay_success_title);
                builder.setMessage(R.string.product_pay_success_msg);
                builder.setPositiveButton(R.string.action_ok, null);
                builder.create().show();
                break;
            case 0:
                builder.setTitle(R.string.title_confirmation);
                builder.setMessage(R.string.product_detail_comment_failure);
                builder.setPositiveButton(R.string.action_ok, null);
                builder.create().show();
                break;
            default:
                break;
        }
    }
}
