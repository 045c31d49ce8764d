/*
 * Hides the soft keyboard from the dialog's input field whenever that dialog is dismissed, by any
 * route, using the activity as context.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class XiaoYouDismissListener implements DialogInterface.OnDismissListener {

	private final EditText input;
	final XiaoYouActivity activity;

	XiaoYouDismissListener(
			XiaoYouActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppUtils.hideSoftInput(activity, input);
	}

}
