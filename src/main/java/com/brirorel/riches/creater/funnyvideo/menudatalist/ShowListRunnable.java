/*
 * Posted to the UI thread to hide the loading label and hand the list to the adapter.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import java.util.ArrayList;

class ShowListRunnable implements Runnable {
	final CategoryMenu owner;
	private final ArrayList items;

	ShowListRunnable(CategoryMenu owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		owner.loadingView.setVisibility(View.GONE);
		owner.adapter.setItems(items);
	}
}
