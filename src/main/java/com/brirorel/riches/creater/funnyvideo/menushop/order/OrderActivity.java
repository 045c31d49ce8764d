/*
 * Builds the four-tab order screen: four order-list pages are inflated up front and handed to an
 * OrderPagerAdapter, with the tab labels above the ViewPager. Tab clicks and the back button share
 * one OrderTabClickListener, and page swipes go to OrderPageChangeListener. selectTab recolors the
 * labels to mark the current tab, and setTabCounts rewrites every label with its count. initViews
 * must run after setContentView, since every field comes from findViewById.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

import java.util.ArrayList;

public class OrderActivity extends Activitys {

    private View backButton;

    private LinearLayout tabAllLayout;

    private LinearLayout tabPendingLayout;

    private LinearLayout tabShippingLayout;

    private LinearLayout tabDoneLayout;

    private TextView tabAllText;

    private TextView tabPendingText;

    private TextView tabShippingText;

    private TextView tabDoneText;

    private OrderPagerAdapter pagerAdapter;

    /**
     * Package-visible, unlike the other views, so other classes in this package can reach the
     * pager.
     */
    ViewPager viewPager;

    private void initViews() {
        backButton = findViewById(R.id.backButton);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabAllLayout = (LinearLayout) findViewById(R.id.tabAll);
        tabPendingLayout = (LinearLayout) findViewById(R.id.tabPending);
        tabShippingLayout = (LinearLayout) findViewById(R.id.tabShipping);
        tabDoneLayout = (LinearLayout) findViewById(R.id.tabDone);
        tabAllText = (TextView) findViewById(R.id.tabAllText);
        tabPendingText = (TextView) findViewById(R.id.tabPendingText);
        tabShippingText = (TextView) findViewById(R.id.tabShippingText);
        tabDoneText = (TextView) findViewById(R.id.tabDoneText);

        OrderTabClickListener tabListener = new OrderTabClickListener(this);
        backButton.setOnClickListener(tabListener);
        tabAllLayout.setOnClickListener(tabListener);
        tabPendingLayout.setOnClickListener(tabListener);
        tabShippingLayout.setOnClickListener(tabListener);
        tabDoneLayout.setOnClickListener(tabListener);

        ArrayList pages = new ArrayList();
        View view;
        // One page per tab, each with its own buy button wired to a FinishClickListener for this
        // activity. The count must stay at four to match the tabs that selectTab and setTabCounts
        // handle.
        for (int i = 0; i < 4; i++) {
            view = LayoutInflater.from(this).inflate(R.layout.page_order_list, null);
            view.findViewById(R.id.buyButton).setOnClickListener(
                    new FinishClickListener(this));
            pages.add(view);
        }

        pagerAdapter = new OrderPagerAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(new OrderPageChangeListener(this));
        // Page 0 is shown first, and selectTab(1) highlights the matching first tab. Tab numbers
        // run 1 to 4, while pager positions run 0 to 3.
        viewPager.setCurrentItem(0, true);

        selectTab(1);
    }

    /**
     * Resets all four labels to the normal color, then paints one label red. Any value outside 1
     * to 4, such as 0, leaves every label in the normal color.
     */
    final void selectTab(int i) {
        int colorTitle = getResources().getColor(
                R.color.shop_item_buy_bg_color);
        int colorRed = getResources().getColor(R.color.red_color);

        tabAllText.setTextColor(colorTitle);
        tabPendingText.setTextColor(colorTitle);
        tabShippingText.setTextColor(colorTitle);
        tabDoneText.setTextColor(colorTitle);

        switch (i) {
            case 1:
                tabAllText.setTextColor(colorRed);
                break;
            case 2:
                tabPendingText.setTextColor(colorRed);
                break;
            case 3:
                tabShippingText.setTextColor(colorRed);
                break;
            case 4:
                tabDoneText.setTextColor(colorRed);
                break;
        }
    }

    /**
     * Each label becomes its string resource followed by the count in parentheses. With count2 =
     * 3, the pending tab reads the order_pending text plus "(3)".
     */
    public void setTabCounts(int count1, int count2, int count3, int count4) {
        tabAllText.setText(getString(R.string.order_all) + "(" + count1 + ")");
        tabPendingText.setText(getString(R.string.order_pending) + "(" + count2 + ")");
        tabShippingText.setText(getString(R.string.order_shipping) + "(" + count3 + ")");
        tabDoneText.setText(getString(R.string.order_done) + "(" + count4 + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initViews();
    }
}
