/*
 * Opens the library details screen for its item through the holder when the bound button is
 * clicked.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {

	private final ListItemBean item;

	final ItemViewHolder owner;

	DetailsClickListener(ItemViewHolder itemViewHolder, ListItemBean item) {
		owner = itemViewHolder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openLibDetails(item);
	}
}
