/*
 * Click handler that dismisses the activity's popup dialog and sets its field to null, leaving the
 * activity otherwise unchanged.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupDialog.dismiss();
        this.activity.popupDialog = null;
    }
}
