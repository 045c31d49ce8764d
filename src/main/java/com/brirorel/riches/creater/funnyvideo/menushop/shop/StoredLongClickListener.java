/*
 * Long-press handler for the stored list that asks the activity to confirm deleting the pressed
 * row.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;
import android.widget.AdapterView;

class StoredLongClickListener implements AdapterView.OnItemLongClickListener {
	final ProductStoredActivity activity;

	StoredLongClickListener(ProductStoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.activity.confirmDelete(position);
		// Returning true consumes the press, so no ordinary item click follows.
		return true;
	}
}
