/*
 * Cancel button of the remark and group dialog: it hides the keyboard for the remark field first,
 * then dismisses the shared dialog, discarding the edited remark and the chosen group.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class DismissInputClickListener implements View.OnClickListener {

	final ItemClickListener parent;

	private final EditText inputField;

	DismissInputClickListener(ItemClickListener itemClickListener,
			EditText remarkEdit) {
		this.parent = itemClickListener;
		this.inputField = remarkEdit;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideSoftInput(parent.holder.owner.activity, inputField);
		parent.dismissDialog();
	}

}
