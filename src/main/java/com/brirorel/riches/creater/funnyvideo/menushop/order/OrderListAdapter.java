/*
 * Supplies GoodsOrder rows to an order ListView, reusing listitem_order views through an
 * OrderViewHolder stored as each view's tag. It also carries the activity, the controller and the
 * image flag, which the holders and the background result tasks read.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private int layoutRes;

    Activity activity;

    /**
     * Controller whose clearItems the receive and delete result tasks call after a successful
     * change.
     */
    OrderListController listener;

    private ArrayList orders;

    /**
     * Read by OrderViewHolder: when true, row images are loaded even if they are not yet cached.
     */
    boolean showImages;

    public OrderListAdapter(Activity activity, int layoutRes,
            OrderListController listener) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    public GoodsOrder getOrder(int position) {
        return (GoodsOrder) orders.get(position);
    }

    /**
     * Each new list turns image loading back on before the redraw.
     */
    public void setOrders(ArrayList filteredOrders) {
        this.orders = filteredOrders;
        this.setShowImages(true);
        notifyDataSetChanged();
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    /**
     * Result tasks check this before touching the UI, because their network call may finish after
     * the screen has closed.
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = inflater.inflate(R.layout.listitem_order, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        holder.bind(getOrder(position), position);
        return convertView;
    }
}
