/*
 * Runs on the UI thread once a group rename request has finished. It closes the progress dialog
 * that was opened before the request, then reports the server's result code with a toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class AlterGroupNameResultTask implements Runnable
{
  private final int resultCode;
  final AlterGroupNameTask parent;

  AlterGroupNameResultTask(AlterGroupNameTask parent, int result)
  {
    this.resultCode = result;
    this.parent = parent;
  }

  @Override
  public void run() {
    ProgressDialogHelper.dismissProgress();

    // Only a result of 1 counts as success. The 0 that AlterGroupNameTask keeps when the request
    // or parsing fails takes the failure branch. On success the owner's activity is refreshed
    // before the toast, so the new name can show.
    if (resultCode == 1) {
      this.parent.parent.owner.activity.refresh();
      Toast.makeText(this.parent.parent.owner.activity, R.string.alter_group_succ, Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this.parent.parent.owner.activity, R.string.alter_group_fail, Toast.LENGTH_SHORT).show();
    }
  }
}
