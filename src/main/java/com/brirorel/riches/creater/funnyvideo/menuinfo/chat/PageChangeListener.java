/*
 * Keeps the tabs in step with the pager: when a page is selected, its index goes to
 * ChatActivity.selectTab. Scroll and scroll-state callbacks are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener
    implements OnPageChangeListener
{
    final ChatActivity activity;

    PageChangeListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        this.activity.selectTab(position);
    }
}
