/*
 * Filters the stored-products list with the search box text after each edit.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the stored products to the typed text.
 */
class StoredSearchWatcher implements TextWatcher {
	final ProductStoredActivity owner;

	StoredSearchWatcher(ProductStoredActivity owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so a keyword made only of spaces reaches the adapter as an empty
		// string.
		owner.storedAdapter.filter(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
