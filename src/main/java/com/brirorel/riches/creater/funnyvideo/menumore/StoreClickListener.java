/*
 * Handles the store screen's toolbar clicks. Back finishes the activity, and the filter action and
 * filter label both open the filter popup. The search button only hides the soft keyboard for the
 * search input and runs no search here; other ids are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class StoreClickListener implements View.OnClickListener {
    final StoreActivity activity;

    StoreClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_content_back:
                activity.finish();
                break;
            case R.id.action_filter:
            case R.id.filter_label:
                activity.showFilterPopup();
                break;
            case R.id.search_button:
                AppUtils.hideSoftInput(activity, activity.searchInput);
                break;
        }
    }
}
