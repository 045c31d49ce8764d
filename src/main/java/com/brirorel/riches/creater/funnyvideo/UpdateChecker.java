/*
 * Starts the update check on a new thread. When UpdateCheckTask finds a newer version, this class
 * posts the dialog onto the UI thread of whichever activity is on top of ActivityStack.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.app.Activity;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;

public class UpdateChecker {
    MainActivity activity;

    public UpdateChecker(MainActivity activity) {
        this.activity = activity;
    }

    final void showUpdateDialog(String versionCode, String content, String downloadUrl, boolean isForceUpdate) {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            topActivity.runOnUiThread(new UpdateDialogTask(this, isForceUpdate, topActivity, versionCode, content, downloadUrl));
        }
    }

    public void checkUpdate(UpdateResultCallback resultCallback) {
        new Thread(new UpdateCheckTask(this, resultCallback)).start();
    }

    public boolean isActivityAlive() {
        // Checks the stored MainActivity, not the top activity that actually shows the dialog.
        return this.activity != null && !this.activity.isFinishing();
    }
}
