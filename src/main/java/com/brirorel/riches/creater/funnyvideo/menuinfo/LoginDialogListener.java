/*
 * Dialog button handler that opens the login screen with the app's transition and then, when a
 * callback was given, reports completion.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class LoginDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final LoadCallback callback;

    /**
     * callback may be null; when present it is invoked only after the login activity has been
     * started.
     */
    LoginDialogListener(Activity activity, LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
