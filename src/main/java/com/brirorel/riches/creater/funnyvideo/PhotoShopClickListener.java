/*
 * Click handler that opens PhotoShopActivity with the shared transition once
 * LoginGuard.requireLogin returns false.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoShopClickListener implements View.OnClickListener {
    final MainActivity activity;

    PhotoShopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When requireLogin returns true the click does nothing further here;
        // PhotoShopEntryListener follows this same rule.
        if (!LoginGuard.requireLogin(this.activity)) {
            this.activity.startActivity(new Intent(this.activity, PhotoShopActivity.class));
            AppUtils.overrideTransition(this.activity);
        }
    }
}
