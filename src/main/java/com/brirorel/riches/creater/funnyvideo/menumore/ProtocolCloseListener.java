/*
 * Closes the protocol screen on any click; the clicked view is not inspected.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolCloseListener(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
