/*
 * Posted to the UI thread before each load to empty the adapter and show the loading label.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final CategoryMenu owner;

	ShowLoadingRunnable(CategoryMenu owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adapter.clear();
		owner.loadingView.setVisibility(View.VISIBLE);
	}
}
