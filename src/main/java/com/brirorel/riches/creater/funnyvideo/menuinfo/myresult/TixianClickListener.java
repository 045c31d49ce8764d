/*
 * Routes clicks on TixianActivity by view id: btnSubmit calls submitWithdraw and btn_back finishes
 * the activity. Any other id falls through the switch and is ignored, so new buttons need their
 * own case here.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class TixianClickListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianClickListener(TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                activity.submitWithdraw();
                break;
            case R.id.btn_back:
                activity.finish();
                break;
        }
    }
}
