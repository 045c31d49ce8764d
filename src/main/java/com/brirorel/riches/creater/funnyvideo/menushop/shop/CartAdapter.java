/*
 * List adapter over the buyer records held in DbManager. Both mutating methods write to the store
 * first and then call refresh, so the rows are reloaded from the database rather than edited in
 * place.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	Context context;
	private DbManager cartStore;

	public CartAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		cartStore = new DbManager(context);
	}

	/**
	 * Must run before anything shows; until then items is null and getCount reports 0.
	 */
	public void refresh() {
		items = cartStore.getBuyerList();
		notifyDataSetChanged();
	}

	/**
	 * Marks the buyer at this position as the default in the store, then reloads so the highlight
	 * from isDefault moves to that row.
	 */
	public void removeById(int position) {
		BuyerInfo pi = getItemAt(position);
		cartStore.setDefaultBuyer(pi.getId());
		refresh();
	}

	public void removeAt(int position) {
		BuyerInfo pi = getItemAt(position);
		cartStore.deleteBuyer(pi);
		refresh();
	}

	public BuyerInfo getItemAt(int position) {
		return (BuyerInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever refresh returns a different order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecItemHolder holder;
		// A row is inflated and its holder stored as the tag only for a new view; recycled views
		// reuse the tagged holder.
		if (convertView == null) {
			holder = new SpecItemHolder(this);
			convertView = inflater.inflate(R.layout.product_select_spec_item,
					null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SpecItemHolder) convertView.getTag();
		}
		BuyerInfo pi = getItemAt(position);
		holder.bindData(pi);
		holder.setSelectedState(convertView, pi.isDefault());
		return convertView;
	}
}
