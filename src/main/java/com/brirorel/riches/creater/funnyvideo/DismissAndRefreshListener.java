/*
 * Click handler that closes the activity's open popup dialog, sets its field to null, and then
 * calls refresh on the activity.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {
    final MainActivity activity;

    DismissAndRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupDialog.dismiss();
        this.activity.popupDialog = null;
        this.activity.refresh();
    }
}
