/*
 * Confirm button of the remark and group dialog. It rejects a blank remark; otherwise it closes
 * the keyboard and the dialog and passes the trimmed remark and both group ids to
 * XiaoYouDialogHelper, which decides what to send.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class SubmitRemarkClickListener implements View.OnClickListener {

	final ItemClickListener parent;

	private final EditText inputField;

	private final GroupMember friend;

	SubmitRemarkClickListener(ItemClickListener itemClickListener,
			EditText useredit, GroupMember child) {
		this.parent = itemClickListener;
		this.inputField = useredit;
		this.friend = child;
	}

	@Override
	public void onClick(View v) {
		// A remark made only of whitespace counts as blank.
		if (inputField.getText().toString().trim().length() == 0) {
			Toast.makeText(parent.holder.owner.activity,
					R.string.input_remark_notification, Toast.LENGTH_SHORT).show();
		} else {
			AppUtils.hideSoftInput(parent.holder.owner.activity, inputField);
			parent.dismissDialog();
			XiaoYouDialogHelper dialogHelper = new XiaoYouDialogHelper(parent.holder.owner.activity);
			// The remark is compared against the last message. When that message is empty, the
			// field was prefilled with the display name, so confirming it unchanged still counts
			// as a changed remark.
			dialogHelper.updateRemarkAndGroup(friend.getUserName(),
					parent.targetGroupId, inputField.getText().toString().trim(),
					parent.selectedGroupId, friend.getLastMessage());
		}
	}

}
