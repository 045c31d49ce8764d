/*
 * Filters an ItemAdapter by the search text after each edit; the constructors differ only in where
 * the adapter comes from.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the list to the typed keyword on every change of the search box.
 */
public class SearchTextWatcher implements TextWatcher {
	private final ItemAdapter adapter;

	public SearchTextWatcher(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The panel's adapter is read once here, so it must exist before this watcher is built; a
	 * later replacement is not seen.
	 */
	SearchTextWatcher(VideoMenuPanel panel) {
		this.adapter = panel.adapter;
	}

	SearchTextWatcher(CategoryMenu menu) {
		this.adapter = menu.adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so "  cat " filters by "cat", and a box of spaces passes an empty
		// keyword.
		adapter.filterByKeyword(s.toString().trim());
	}
}
