/*
 * Click handler that finishes the given MyResultXyActivity on any click, without checking which
 * view was tapped.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MyResultXyActivity activity;

    CloseClickListener(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
