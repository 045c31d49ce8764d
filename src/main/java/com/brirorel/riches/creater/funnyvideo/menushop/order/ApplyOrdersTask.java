package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Runs on the UI thread and hands the loaded orders to the controller.
 */
class ApplyOrdersTask implements Runnable {
    // The order list loader.
    final OrderListLoader loader;
    // The list of results.
    private final ArrayList orders;
    // The list view.
    private final ListView listView;
    // The empty layout.
    private final RelativeLayout layoutView;
    // The loading text.
    private final TextView textView;
    // The adapter of order list.
    private final OrderListAdapter adapter;
    // The index of the tab being displayed.
    private final int type;

    ApplyOrdersTask(OrderListLoader loader, ArrayList orders, int type, ListView listView,
                    RelativeLayout layoutView, TextView textView, OrderListAdapter adapter) {
        this.loader = loader;
        this.orders = orders;
        this.type = type;
        this.listView = listView;
        this.layoutView = layoutView;
        this.textView = textView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Filter and display the orders according to the tab index.
        if (this.orders.size() > 0) {
            this.loader.owner.items = this.orders;
        }
        loader.owner.filterAndDisplay(this.type, this.listView, this.layoutView, this.textView, this.adapter);
    }
}
