/*
 * Positive-button handler for the update dialog. It shows a long toast, opens the download link
 * through AppUtils.openUrl, and on a forced update then closes every activity.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask parentTask;
    private final Activity activity;
    private final String downloadUrl;
    private final boolean forceUpdate;

    UpdateConfirmListener(UpdateDialogTask updateDialogTask, Activity activity, String downloadUrl, boolean forceUpdate) {
        this.parentTask = updateDialogTask;
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.activity, 2131361969, Toast.LENGTH_LONG).show();
        AppUtils.openUrl(this.activity, this.downloadUrl);
        // Opening the link comes first, so a forced update still hands the URL off before the
        // app's activities are finished.
        if (this.forceUpdate) {
            AppUtils.finishAllActivities((Context) this.activity);
        }
    }
}
