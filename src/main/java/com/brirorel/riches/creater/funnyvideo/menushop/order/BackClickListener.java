/*
 * Closes the tracking screen when its back button is tapped. The click is matched by view id, and
 * the activity is given at construction.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class BackClickListener implements View.OnClickListener {

    final WliuActivity activity;

    BackClickListener(WliuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
        }
    }
}
