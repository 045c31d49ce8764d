/*
 * Runs on the UI thread after a comment submission to close the progress dialog and toast the
 * outcome.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ShowResultToast implements Runnable {
    // The submit task.
    final CommentSubmitTask task;
    // The status result.
    private final int result;

    ShowResultToast(CommentSubmitTask task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Both steps are skipped unless the comment field exists and is shown; a result of 1
        // selects the success message, and any other value selects the failure message.
        if (this.task.activity.commentEdit != null && this.task.activity.commentEdit.isShown()) {
            ProgressDialogHelper.dismissProgress();
            Toast.makeText(this.task.activity, result == 1 ? R.string.replaySucceed : R.string.replayFailed, Toast.LENGTH_SHORT).show();
        }
    }
}
