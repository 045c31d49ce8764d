/*
 * Click handler that closes OrderActivity by calling finish, whichever view it is attached to.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    // The order activity.
    final OrderActivity activity;

    FinishClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
