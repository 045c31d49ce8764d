/*
 * Ends a save attempt on the UI thread: the shared progress dialog is dismissed first, then result
 * code 1 shows the save_ok toast and any other code the save_fail toast.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    /**
     * The field named activity holds the AddXiaoYouInfoRunnable; that object's own activity field
     * supplies the context for the toasts.
     */
    final AddXiaoYouInfoRunnable activity;
    private final int resultCode;

    ToastRunnable(AddXiaoYouInfoRunnable activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper.dismissProgress();
        if (resultCode == 1) {
            Toast.makeText(activity.activity, com.brirorel.riches.creater.funnyvideo.R.string.save_ok, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.activity, com.brirorel.riches.creater.funnyvideo.R.string.save_fail, Toast.LENGTH_LONG).show();
        }
    }
}
