/*
 * Closes the stage page on any click, whatever view the listener is attached to.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;

class JieDuanClickListener implements View.OnClickListener {
    final JieDuanActivity activity;

    JieDuanClickListener(JieDuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
