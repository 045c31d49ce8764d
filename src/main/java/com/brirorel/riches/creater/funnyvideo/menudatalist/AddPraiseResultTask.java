/*
 * Runs on the UI thread after the add-praise request. It closes the progress dialog and maps the
 * result code to a toast. On success it also bumps the item's praise count and praisesView.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class AddPraiseResultTask implements Runnable {
    final AddPraiseTask task;
    private final int resultCode;
    private final ListItemBean item;

    AddPraiseResultTask(AddPraiseTask task, int resultCode, ListItemBean item) {
        this.task = task;
        this.resultCode = resultCode;
        this.item = item;
    }

    public void run() {
        // Closing the dialog first ends the busy state for every code, including unknown ones.
        ProgressDialogHelper.dismissProgress();
        switch (this.resultCode) {
            case 0:
                // Code 0 also arrives when AddPraiseTask could not parse the reply.
                Toast.makeText(this.task.owner.activity, 2131362378, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                this.item.incrementPraiseCount();
                // For example, a count of 3 becomes 4 and the view shows "4".
                this.task.owner.praisesView.setText(String.valueOf(this.item.getPraiseCount()));
                Toast.makeText(this.task.owner.activity, 2131362377, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.task.owner.activity, R.string.op_repeat_praise_error, Toast.LENGTH_SHORT).show();
                return;
            // Unknown codes give no message.
            default:
                return;
        }
    }
}
