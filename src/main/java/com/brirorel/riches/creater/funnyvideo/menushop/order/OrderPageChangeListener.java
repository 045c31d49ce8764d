/*
 * Keeps the order tabs in step with the pager by passing each newly selected page to the activity.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab headers in step with the pager: page 0 is tab 1.
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderActivity activity;

    OrderPageChangeListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages count from 0 and tabs from 1, so page 2 selects tab 3.
        activity.selectTab(position + 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
