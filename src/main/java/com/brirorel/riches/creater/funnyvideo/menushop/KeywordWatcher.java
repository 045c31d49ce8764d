package com.brirorel.riches.creater.funnyvideo.menushop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search keyword and narrows the loaded products to it as it is typed.
 */
class KeywordWatcher implements TextWatcher {
	final ShopListPanel owner;

	KeywordWatcher(ShopListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.keyword = s.toString().trim();
		owner.adapter.filter(owner.keyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
