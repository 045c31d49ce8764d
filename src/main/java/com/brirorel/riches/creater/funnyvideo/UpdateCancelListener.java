/*
 * Negative-button handler for the update dialog: a forced update closes every activity, while an
 * optional one does nothing here, so the dialog simply closes.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask parentTask;
    private final boolean forceUpdate;
    private final Activity activity;

    UpdateCancelListener(UpdateDialogTask updateDialogTask, boolean forceUpdate, Activity activity) {
        this.parentTask = updateDialogTask;
        this.forceUpdate = forceUpdate;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index argument is ignored; forceUpdate alone decides whether all activities
        // are finished.
        if (this.forceUpdate) {
            AppUtils.finishAllActivities((Context) this.activity);
        }
    }
}
