/*
 * Hands a finished history load to HistoryActivity.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

/**
 * Delivers loaded history. An empty list hides the loading label and shows a no-result toast.
 */
class LoadResultRunnable implements Runnable {
	final LoadHistoryTask loader;
	private final ArrayList list;

	LoadResultRunnable(LoadHistoryTask loader, ArrayList list) {
		this.loader = loader;
		this.list = list;
	}

	@Override
	public void run() {
		// The list must not be null. A non-empty list goes to updateList, which posts
		// UpdateListRunnable, or runs it at once if this is already on the UI thread.
		if (list.size() > 0) {
			loader.activity.loadingView.setVisibility(View.GONE);
			loader.activity.updateList(list);
		} else {
			loader.activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(loader.activity, R.string.tip_no_result,
					Toast.LENGTH_SHORT).show();
		}
	}
}
