package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the downline list by the typed keyword and refreshes the count in the title.
 */
class SearchTextWatcher implements TextWatcher {
    final MyResultXyActivity activity;

    SearchTextWatcher(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.adapter.filterItems(s.toString().trim());
        activity.updateTitle(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
