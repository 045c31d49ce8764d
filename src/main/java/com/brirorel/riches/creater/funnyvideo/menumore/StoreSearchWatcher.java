package com.brirorel.riches.creater.funnyvideo.menumore;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the collect list to the typed text.
 */
class StoreSearchWatcher implements TextWatcher {
	final StoreActivity owner;

	StoreSearchWatcher(StoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.adapter.filterByKeyword(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
