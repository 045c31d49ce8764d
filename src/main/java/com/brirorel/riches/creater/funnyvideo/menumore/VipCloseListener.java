/*
 * Makes the close control act as web back first: the VIP screen finishes only when there is no
 * presenter or its WebView cannot go back.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

class VipCloseListener implements View.OnClickListener {
    final VipActivity activity;

    VipCloseListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.vipPresenter == null || !activity.vipPresenter.goBackInWebView()) {
            activity.finish();
        }
    }
}
