/*
 * Applies a delete result on the UI thread. While the adapter's activity is alive, it dismisses
 * the progress dialog and shows a success or failure toast; on success it also calls clearItems on
 * the adapter's controller.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class DeleteResultTask implements Runnable {

    final DeleteTask task;

    private final int resultCode;

    DeleteResultTask(DeleteTask deleteTask, int result) {
        task = deleteTask;
        resultCode = result;
    }

    public void run() {
        // Skips all UI work once the activity is finishing, so a late reply never touches a
        // closing screen.
        if (task.task.listener.holder.adapter.isActivityAlive()) {
            ProgressDialogHelper.dismissProgress();
            // Only 1 counts as success. The 0 that DeleteTask keeps after a failed parse lands in
            // the failure toast.
            if (resultCode == 1) {
                Toast.makeText(task.task.listener.holder.adapter.activity, R.string.set_ok,
                        Toast.LENGTH_SHORT).show();
                task.task.listener.holder.adapter.listener.clearItems();
            } else {
                Toast.makeText(task.task.listener.holder.adapter.activity, R.string.set_fail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
