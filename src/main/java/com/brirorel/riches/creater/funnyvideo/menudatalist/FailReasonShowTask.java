/*
 * Runs on the UI thread with the audit-failure reasons fetched by FailReasonTask. It closes the
 * progress dialog and shows the reasons in a message dialog, or a generic failure toast when there
 * are none.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class FailReasonShowTask implements Runnable {
    final FailReasonTask task;
    private final String reasons;

    FailReasonShowTask(FailReasonTask task, String reasons) {
        this.task = task;
        this.reasons = reasons;
    }

    public void run() {
        ProgressDialogHelper.dismissProgress();
        // Both null, which FailReasonTask passes when parsing fails, and an empty string fall back
        // to the long toast.
        if (TextUtils.isEmpty(this.reasons)) {
            Toast.makeText(this.task.owner.activity, R.string.flag_chk_fail, Toast.LENGTH_LONG).show();
        } else {
            this.task.owner.showMessageDialog(this.reasons);
        }
    }
}
