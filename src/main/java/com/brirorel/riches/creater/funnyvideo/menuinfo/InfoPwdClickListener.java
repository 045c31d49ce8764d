/*
 * Dispatches clicks on the password screen: the submit button calls the activity's submit and the
 * back button finishes it; any other view id does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class InfoPwdClickListener implements View.OnClickListener {
    final InfoPwdActivity activity;

    InfoPwdClickListener(InfoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_submit_btn:
                activity.submit();
                break;
            case R.id.btn_back:
                activity.finish();
                break;
        }
    }
}
