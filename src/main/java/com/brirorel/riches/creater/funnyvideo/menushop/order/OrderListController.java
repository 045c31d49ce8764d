package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps one list of orders shared by all four tabs. Each tab filters that list by status instead
 * of fetching again.
 */
public class OrderListController {
    // The order activity.
    OrderActivity activity;
    // The loaded orders.
    ArrayList items;
    // The adapter notified when the orders are cleared.
    private OrderPagerAdapter adapter;

    public OrderListController(OrderActivity activity, OrderPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Display or fetch the list when setting up the list.
     *
     * @param type       The order tab index.
     * @param listView   The list view.
     * @param layoutView The empty layout.
     * @param textView   The loading text.
     * @param adapter    The list adapter.
     */
    private void displayOrFetch(int type, ListView listView, RelativeLayout layoutView,
                                TextView textView, OrderListAdapter adapter) {
        Thread thread;
        // Only a missing or empty list starts a network fetch, on a new thread. After clearItems,
        // the next setup therefore reloads.
        if (this.items != null && this.items.size() > 0) {
            // Display the already-loaded list.
            this.filterAndDisplay(type, listView, layoutView, textView, adapter);
        } else {
            // The list is empty, fetch and display it.
            OrderListLoader loader = new OrderListLoader(this, type, listView, layoutView,
                    textView, adapter);
            thread = new Thread(loader);
            thread.start();
        }
    }

    /**
     * Filter and display the orders under a certain tab.
     *
     * @param type       The order tab index.
     * @param listView   The list view.
     * @param layoutView The empty layout.
     * @param textView   The loading text.
     * @param adapter    The list adapter.
     */
    final void filterAndDisplay(int type, ListView listView, RelativeLayout layoutView,
                                TextView textView, OrderListAdapter adapter) {
        ArrayList allOrders = new ArrayList();
        ArrayList waitingOrders = new ArrayList();
        ArrayList outgoingOrders = new ArrayList();
        ArrayList finishOrders = new ArrayList();
        GoodsOrder item;

        // With no orders loaded, the adapter keeps its current rows and the tab counts stay
        // unchanged. Only the visibility below is updated.
        if (this.items != null && this.items.size() > 0) {
            for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
                item = (GoodsOrder) iterator.next();
                allOrders.add(item);
                // Status 0 is waiting, 1 is outgoing and 2 is finished. Any other status appears
                // only under All. For example, statuses 0, 2 and 5 give counts of 3, 1, 0 and 1.
                if (item.getStatus() == 0) {
                    waitingOrders.add(item);
                } else if (item.getStatus() == 1) {
                    outgoingOrders.add(item);
                } else if (item.getStatus() == 2) {
                    finishOrders.add(item);
                }
            }
            // Update the order counts of the tabs.
            this.activity.setTabCounts(allOrders.size(), waitingOrders.size(), outgoingOrders.size(), finishOrders.size());
            // Set the filtered items to the list.
            switch (type) {
                // A type outside 0 to 3 leaves the adapter's rows untouched.
                case 0:
                    adapter.setOrders(allOrders);
                    break;
                case 1:
                    adapter.setOrders(waitingOrders);
                    break;
                case 2:
                    adapter.setOrders(outgoingOrders);
                    break;
                case 3:
                    adapter.setOrders(finishOrders);
                    break;
            }
        }
        // The loading text is hidden in every case. The empty layout and the list swap on whether
        // the adapter has rows.
        textView.setVisibility(View.GONE);
        layoutView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clear the loaded orders.
     */
    public void clearItems() {
        // A null list means nothing was loaded yet, so there is nothing to clear. The pager
        // adapter is notified, not the list adapters.
        if (this.items != null) {
            this.items.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Setup the list of goods with a certain tab.
     *
     * @param type       The order tab index.
     * @param listView   The list view.
     * @param layoutView The empty layout.
     * @param textView   The loading text.
     */
    public void setupList(int type, ListView listView, RelativeLayout layoutView, TextView textView) {
        // Each call makes a fresh adapter. Only the loading text shows until displayOrFetch
        // settles the views.
        OrderListAdapter adapter = new OrderListAdapter(this.activity, type, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollStateListener(this, adapter));
        textView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        layoutView.setVisibility(View.GONE);
        this.displayOrFetch(type, listView, layoutView, textView, adapter);
    }
}
