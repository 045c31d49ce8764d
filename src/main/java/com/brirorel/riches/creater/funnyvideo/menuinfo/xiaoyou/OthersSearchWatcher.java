/*
 * Narrows the other user's contact list as the search text changes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 在对方的笑友列表里按输入筛选。
 */
class OthersSearchWatcher implements TextWatcher {

	final OthersXiaoYouActivity activity;

	OthersSearchWatcher(OthersXiaoYouActivity activity) {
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
		// The text is trimmed first, so input made only of spaces filters with an empty keyword.
		activity.adapter.filter(s.toString().trim());
	}

}
