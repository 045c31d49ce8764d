/*
 * Closes the edit dialog from a button: it hides the soft keyboard from its input first, then asks
 * the activity to dismiss the dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 收起软键盘并关闭编辑对话框的监听类
 */
class XiaoYouSearchClickListener implements View.OnClickListener {

	private final EditText input;
	final XiaoYouActivity activity;

	XiaoYouSearchClickListener(XiaoYouActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideSoftInput(activity, input);
		activity.dismissEditDialog();
	}

}
