/*
 * Routes clicks on the stored-products screen. The back button finishes the activity, the search
 * control only hides the soft keyboard for the search field, and other ids are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class StoredClickListener implements View.OnClickListener {

	final ProductStoredActivity activity;

	StoredClickListener(ProductStoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出本页面
		case R.id.common_back_button:
			this.activity.finish();
			break;
		// 搜索
		case R.id.merchandise_select_sort:
			AppUtils.hideSoftInput(this.activity, this.activity.searchEdit);
			break;
		}
	}
}
