/*
 * Handles clicks in the group edit dialog owned by XiaoYouDialogHelper, choosing by view id
 * between renaming, cancelling and deleting the group. A rename starts AlterGroupNameTask
 * directly. A delete first asks for confirmation through an alert whose positive button is
 * DeleteGroupConfirmListener. Both network tasks reach the activity, the user name and the group
 * through this listener's owner and group fields, so those fields are shared state for the whole
 * chain.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class GroupEditListener implements View.OnClickListener {
  final XiaoYouDialogHelper owner;
  UserGroup group;
  private EditText nameInput;

  GroupEditListener(XiaoYouDialogHelper owner, UserGroup group, EditText nameInput) {
    this.owner = owner;
    this.nameInput = nameInput;
    this.group = group;
  }

  /**
   * Closes the edit dialog first, then shows a confirmation that names the group. The cancel
   * button has no listener, so it only closes the alert.
   */
  private void confirmDelete() {
    this.owner.dismissDialog();
    AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this.owner.activity);
    builder.setTitle(R.string.tl_del_xiaoyou_group);
    builder.setMessage(this.owner.activity.getString(R.string.ms_del_xy_group, new Object[] { this.group.getGroupName() }));
    builder.setPositiveButton(R.string.confirmed, new DeleteGroupConfirmListener(this)).setNegativeButton(R.string.cancel, null).create().show();
  }

  private void renameGroup(String newName)
  {
    this.owner.dismissDialog();
    // An unchanged name sends no request and shows no progress dialog, although the edit dialog
    // has already been dismissed.
    if (!this.group.getGroupName().equals(newName)) {
      ProgressDialogHelper.showProgress(this.owner.activity, R.string.alter_group, true);
      new Thread(new AlterGroupNameTask(this, newName)).start();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.dialog_confirm:

      // The name is trimmed, so input made only of spaces is rejected as empty and the edit dialog
      // stays open for correction.
      String newName = this.nameInput.getText().toString().trim();
      if (TextUtils.isEmpty(newName)) {
        Toast.makeText(this.owner.activity, R.string.err_no_group_no, Toast.LENGTH_SHORT).show();
        return;
      }
      renameGroup(newName);
      break;
    case R.id.dialog_cancel:
      this.owner.dismissDialog();
      break;
    case R.id.delete_group:
      confirmDelete();
    }
  }
}
