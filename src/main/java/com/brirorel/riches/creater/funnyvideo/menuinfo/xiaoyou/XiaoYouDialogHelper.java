/*
 * Builds the dialogs for editing a group's name and for changing a friend's remark and group,
 * keeping at most one of its own dialogs open at a time. updateRemarkAndGroup works out which of
 * the two changes is needed. If either is, it shows a progress dialog and starts RemarkAndMoveTask
 * on a new thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

public class XiaoYouDialogHelper {

	XiaoYouActivity activity;

	private Dialog dialog;

	public XiaoYouDialogHelper(XiaoYouActivity activity) {
		this.activity = activity;
	}

	final void dismissDialog() {
		// Clearing the field makes repeated calls do nothing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 编辑分组名称
	 */
	public void showRemarkDialog(UserGroup group) {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.xiaoyou_group_edit, null);
		EditText nameField = (EditText) contentView
				.findViewById(R.id.group_name);
		String groupName = group.getGroupName();
		nameField.setText(groupName);
		TextView confirmButton = (TextView) contentView
				.findViewById(R.id.dialog_confirm);
		TextView deleteButton = (TextView) contentView
				.findViewById(R.id.delete_group);
		TextView cancelButton = (TextView) contentView
				.findViewById(R.id.dialog_cancel);
		GroupEditListener clickListener = new GroupEditListener(this, group, nameField);
		confirmButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// Any dialog this helper already shows is closed before the new one replaces it.
		dismissDialog();
		dialog = DialogFactory.newDialog(activity);
		dialog.setContentView(contentView);
		dialog.setOnDismissListener(new DialogDismissListener(this,
				nameField));
		dialog.show();
	}

	/**
	 * 编辑备注
	 */
	public void updateRemarkAndGroup(String nick, String targetGroupId,
			String remark, String selectedGroupId, String originRemark) {
		/* 不允许移动到其他分组 */
		boolean sameGroup = targetGroupId.equals(selectedGroupId)
				|| targetGroupId.startsWith("fvideo_");
		// Example: target g2, selected g1 and an unchanged remark give sameGroup false and
		// sameRemark true, so only the move request is sent. A target with the fvideo_ prefix
		// always counts as the same group.
		boolean sameRemark = remark.equals(originRemark);
		// When neither value changed, no request is sent and no progress dialog appears.
		if (sameGroup && sameRemark) {
			return;
		}
		ProgressDialogHelper.showProgress(activity,
				R.string.uploading_info, true);
		Thread updateRemarkThread = new Thread(new RemarkAndMoveTask(this,
				sameRemark, nick, remark, sameGroup, targetGroupId));
		updateRemarkThread.start();
	}
	
	/**
	 * True only while an activity is set and it is not finishing.
	 */
	public boolean isActivityAlive() {
		return activity != null && !activity.isFinishing();
	}

}
