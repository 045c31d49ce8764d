/*
 * Item click handler for the buyer-info list that hands the clicked row's position, not its row
 * id, to the adapter's removeById.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;
import android.widget.AdapterView;

class BuyerInfoItemClickListener implements AdapterView.OnItemClickListener {
	final BuyerInfoMngActivity activity;

	BuyerInfoItemClickListener(BuyerInfoMngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.removeById(position);
	}
}
