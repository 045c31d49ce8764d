package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search keyword and narrows the loaded products to it as it is typed.
 */
class SearchWatcher implements TextWatcher {
	final ProductListActivity owner;

	SearchWatcher(ProductListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.keyword = s.toString().trim();
		owner.productAdapter.filter(owner.keyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
