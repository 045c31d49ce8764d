/*
 * Shows the pre-inflated order pages in the ViewPager. Each time a page is instantiated, its list,
 * empty layout and empty text go to the OrderListController together with the page position. This
 * adapter creates that controller from the activity.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

public class OrderPagerAdapter extends PagerAdapter {

    private ArrayList pages;

    private OrderActivity activity;

    private OrderListController helper;

    public OrderPagerAdapter(OrderActivity activity,
            ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
        helper = new OrderListController(
                activity, this);
    }

    /**
     * Removes the stored view for the position rather than the passed object. The two are the same
     * view, because instantiateItem returns the page itself.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged, so
     * setupList runs again for each page.
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public Object instantiateItem(View container, int position) {
        View page = (View) pages
                .get(position);
        // Bind list views
        ListView listView = (ListView) page.findViewById(R.id.orderList);
        TextView emptyText = (TextView) page.findViewById(R.id.orderEmptyText);
        RelativeLayout emptyLayout = (RelativeLayout) page.findViewById(R.id.emptyLayout);
        helper.setupList(position, listView, emptyLayout, emptyText);

        ((ViewPager) container).addView(page, 0);

        return page;
    }

    /**
     * The identity check works because instantiateItem returns the page view as its own key.
     */
    public boolean isViewFromObject(View container, Object object) {
        return container == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Nothing is saved, so the pager has no page state to restore.
     */
    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(ViewGroup container) {
    }

}
