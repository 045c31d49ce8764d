/*
 * One listener shared by the history screen's back, filter and search views, which tells them
 * apart by view id.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class HistoryClickListener implements View.OnClickListener {
	final HistoryActivity activity;

	HistoryClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label and the filter button both open the same popup.
		case R.id.filter_label:
		case R.id.action_filter:
			activity.showFilterPopup();
			break;

		case R.id.menu_content_back:
			activity.finish();
			break;

		// Only hides the soft keyboard; this listener does not read the search text.
		case R.id.search_button:
			AppUtils.hideSoftInput(activity, activity.searchInput);
			break;
		}
	}
}
