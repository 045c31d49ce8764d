/*
 * Handles the detail activity's header buttons. The title view opens PhotoShopActivity only after
 * LoginGuard lets the user through, the close view finishes the activity, and any other view id is
 * ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class DetailsClickListener2 implements View.OnClickListener {

    final LibDetailsActivity activity;

    DetailsClickListener2(LibDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cTitleView:
            if (LoginGuard.requireLogin(activity))
                return;

            activity.startActivity(new Intent(activity, PhotoShopActivity.class));
            AppUtils.overrideTransition(activity);
            break;
        case R.id.closeView:
            activity.finish();
            break;
        default:
            break;
        }
    }
}
