/*
 * Handles a tap on one type entry in the filter popup. It copies the entry's text to the filter
 * label, clears the search box, filters the adapter by the entry's type id and closes the popup.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;

class FilterItemClickListener implements View.OnClickListener {
	final HistoryActivity activity;
	private final TextView itemView;
	private final PopupWindow popup;

	FilterItemClickListener(HistoryActivity activity, TextView itemView, PopupWindow popup) {
		this.activity = activity;
		this.itemView = itemView;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.filterLabel.setText(itemView.getText().toString());
		activity.searchInput.setText("");
		TypeItem ti = (TypeItem) itemView.getTag();
		// The id is parsed from the TypeItem's string, so "2" gives 2; a non-numeric id would
		// throw NumberFormatException.
		activity.adapter.filterByType(Integer.valueOf(ti.getTypeId()));
		popup.dismiss();
	}
}
