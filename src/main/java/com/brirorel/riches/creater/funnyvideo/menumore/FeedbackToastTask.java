/*
 * Reports a feedback submission's outcome on the UI thread. It closes the progress dialog and
 * shows a short toast, but only while the activity's submit view is still shown.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * 弹出 提示框
 */
class FeedbackToastTask implements Runnable {
    private final int result;
    final SendFeedbackTask task;

    FeedbackToastTask(SendFeedbackTask sendFeedbackTask, int i) {
        this.task = sendFeedbackTask;
        this.result = i;
    }

    public void run() {
        if (this.task.activity.submitView.isShown()) {
            ProgressDialogHelper.dismissProgress();
            // Only a result of exactly 1 counts as success. The 0 that SendFeedbackTask keeps on
            // errors shows the failure toast.
            if (this.result == 1) {
                Toast.makeText(this.task.activity, R.string.toast_send_feedback_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.task.activity, R.string.toast_send_feedback_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
