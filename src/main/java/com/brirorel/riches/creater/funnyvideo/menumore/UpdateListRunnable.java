/*
 * Applies a loaded history list on the UI thread: it hides the loading label and passes the list
 * to the adapter's setItems.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable {
	final HistoryActivity activity;
	private final ArrayList list;

	UpdateListRunnable(HistoryActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.GONE);
		activity.adapter.setItems(list);
	}
}
