/*
 * Routes clicks on the uploaded-items screen to actions on the shared MyUploadedActivity, choosing
 * the action by the clicked view's id. The actions are opening the type popup, starting one of two
 * upload screens, hiding the keyboard over the search input, or finishing the screen.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.UploadResActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ActionClickListener implements View.OnClickListener {

    final MyUploadedActivity activity;

     ActionClickListener( MyUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed below are ignored. Each screen launch is followed at once by
        // AppUtils.overrideTransition on the same activity.
        switch(view.getId()) {
            case 2131296373:
                activity.showTypePopup();
                break;
            case 2131296374:
                // 发布图文
                activity.startActivity(new Intent(activity, UploadResActivity.class));
                AppUtils.overrideTransition(activity);
                break;
            case 2131296376:
                AppUtils.hideSoftInput(activity, activity.searchInput);
                break;
            case 2131296603:
                activity.finish();
                break;
            case 2131296787:
                // This is the last case, so leaving out break here has no effect.
                activity.startActivity(new Intent(activity, PhotoShopActivity.class));
                AppUtils.overrideTransition(activity);
        }

    }
}
