package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final MyResultXyActivity activity;

    ShareClickListener(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the activity's searchInput field along to AppUtils.hideSoftInput (hides the keyboard).
        AppUtils.hideSoftInput(activity, activity.searchInput);
    }
}
