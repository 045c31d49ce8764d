/*
 * Click handler that opens OrderActivity with the shared transition, but only after
 * LoginGuard.requireLogin lets it through.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menushop.order.OrderActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class OrderClickListener implements View.OnClickListener {
    final MainActivity activity;

    OrderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a false result continues; when requireLogin returns true, this listener starts
        // nothing.
        if (!LoginGuard.requireLogin(this.activity)) {
            this.activity.startActivity(new Intent(this.activity, OrderActivity.class));
            AppUtils.overrideTransition(this.activity);
        }
    }
}
