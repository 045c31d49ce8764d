/*
 * Sends the search box text to the group adapter's keyword filter after each edit.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时在已加载的分组里筛选，清空后显示全部。
 */
class SearchTextWatcher implements TextWatcher {

	final XiaoYouActivity activity;

	SearchTextWatcher(XiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed text is passed on. An empty result with the default mode restores the full group
		// list.
		activity.listAdapter.filterByKeyword(s.toString().trim());
	}

}
