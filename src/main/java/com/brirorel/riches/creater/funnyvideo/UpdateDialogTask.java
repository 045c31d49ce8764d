/*
 * Runs on the UI thread to build and show the update prompt, but only while the owner's activity
 * is alive. The force flag picks the message text, makes the dialog non-cancelable, and is passed
 * to both button listeners so either answer can close the app.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.app.Activity;
import android.app.AlertDialog;

import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

class UpdateDialogTask implements Runnable {
    final UpdateChecker owner;
    private final boolean forceUpdate;
    private final Activity activity;
    private final String versionName;
    private final String content;
    private final String downloadUrl;

    UpdateDialogTask(UpdateChecker owner, boolean forceUpdate, Activity activity, String versionName, String content, String downloadUrl) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
        this.activity = activity;
        this.versionName = versionName;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        boolean z = false;
        if (this.owner.isActivityAlive()) {
            // Both message strings are formatted with the version name and the content as their
            // two arguments.
            String message = forceUpdate ? activity.getString(2131361967, new Object[]{versionName, content}) : activity.getString(2131361966, new Object[]{versionName, content});
            AlertDialog.Builder builder = DialogFactory.newAlertBuilder(activity);
            if (!forceUpdate) {
                z = true;
            }
            // A forced update cannot be dismissed with Back or an outside tap, so one of the two
            // buttons must be pressed.
            builder.setCancelable(z);
            builder.setTitle(2131361965);
            builder.setMessage(message);
            builder.setPositiveButton(2131361915, new UpdateConfirmListener(this, activity, downloadUrl, forceUpdate)).setNegativeButton(2131361793, new UpdateCancelListener(this, forceUpdate, activity)).create().show();
        }
    }
}
