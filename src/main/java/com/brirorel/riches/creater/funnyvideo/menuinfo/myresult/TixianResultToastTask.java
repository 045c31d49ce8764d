/*
 * Runs on the UI thread after TixianSubmitTask's request: it closes the progress dialog first and
 * then toasts the outcome.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class TixianResultToastTask implements Runnable {
    final TixianSubmitTask task;
    private final int resultCode;

    TixianResultToastTask(TixianSubmitTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismissProgress();
        // Only a result code of exactly 1 shows tip2. 0, which TixianSubmitTask also keeps when
        // the reply can't be parsed, and any other value show tip1.
        if (resultCode == 1) {
            Toast.makeText(task.activity, R.string.tixian_dialog_tip2, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity, R.string.tixian_dialog_tip1, Toast.LENGTH_SHORT).show();
        }
    }
}
