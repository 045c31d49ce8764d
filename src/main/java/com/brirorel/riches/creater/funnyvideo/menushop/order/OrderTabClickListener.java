/*
 * Maps the four order tabs to pages 0 to 3 of the activity's view pager, with smooth scrolling,
 * and closes the activity when the back button is clicked.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class OrderTabClickListener implements View.OnClickListener {
    // The order activity.
    final OrderActivity activity;

    OrderTabClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Page indexes match the type values filterAndDisplay uses: 0 shows all orders, 1
            // status 0, 2 status 1 and 3 status 2.
            case R.id.tabAll:
                this.activity.viewPager.setCurrentItem(0, true);
                break;

            case R.id.tabPending:
                this.activity.viewPager.setCurrentItem(1, true);
                break;

            case R.id.tabShipping:
                this.activity.viewPager.setCurrentItem(2, true);
                break;

            case R.id.tabDone:
                this.activity.viewPager.setCurrentItem(3, true);
                break;

            case R.id.backButton:
                this.activity.finish();
                break;
        }
    }
}
