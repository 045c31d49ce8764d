/*
 * Long-press handler for the buyer-info list that asks the management activity to show its delete
 * dialog for the pressed row.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;
import android.widget.AdapterView;

class BuyerInfoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final BuyerInfoMngActivity activity;
	BuyerInfoItemLongClickListener(BuyerInfoMngActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showDeleteDialog(position);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
