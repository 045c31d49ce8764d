/*
 * Dialog button handler that only calls refreshAvatars on the profile activity; neither the dialog
 * nor the button index is used.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.DialogInterface;

class InfoShowDialogListener implements DialogInterface.OnClickListener {
    final InfoShowActivity activity;

    InfoShowDialogListener(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshAvatars();
    }
}
