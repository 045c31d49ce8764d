/*
 * Handles the positive button of the delete confirmation built by GroupEditListener. It shows a
 * progress dialog, then starts DeleteGroupTask on a new thread, whose result task later dismisses
 * that dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class DeleteGroupConfirmListener implements DialogInterface.OnClickListener
{
  final GroupEditListener parent;

  DeleteGroupConfirmListener(GroupEditListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ProgressDialogHelper.showProgress(this.parent.owner.activity, R.string.alter_group, true);
    // The request runs off the UI thread. The dialog is shown first so it is already up when the
    // result arrives.
    new Thread(new DeleteGroupTask(this)).start();
  }
}
