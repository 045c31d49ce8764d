/*
 * Hides the soft keyboard for the group-name field whenever the group edit dialog is dismissed,
 * whether by a button or by cancelling, so the keyboard is closed along with the dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final XiaoYouDialogHelper helper;

	private final EditText inputField;

	DialogDismissListener(XiaoYouDialogHelper xiaoYouDialogHelper,
			EditText nameField) {
		this.helper = xiaoYouDialogHelper;
		this.inputField = nameField;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppUtils.hideSoftInput(helper.activity, inputField);
	}

}
