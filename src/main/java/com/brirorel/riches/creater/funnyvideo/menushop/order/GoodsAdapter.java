/*
 * Feeds a ListView with TrackEvent rows. It inflates listitem_track only for new row views and
 * lets a TrackViewHolder cache the child views and fill them for each position.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Raw list of TrackEvent objects. It is null until setItems runs, and getCount treats null as
     * empty.
     */
    private ArrayList items;

    public GoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public TrackEvent getGoods(int position) {
        return (TrackEvent) items.get(position);
    }

    /**
     * Keeps the caller's list reference and triggers a redraw. Later changes to that list show
     * only after another notify.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder;
        // A new row gets a holder stored as its tag, and recycled rows reuse that tag. So
        // bindViews runs once per row view, while bindData runs for every position.
        if (convertView == null) {
            holder = new TrackViewHolder(this);
            convertView = inflater.inflate(R.layout.listitem_track, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }

        holder.bindData(getGoods(position));
        return convertView;
    }

}
