package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ItemAdapter;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

/**
 * Filters the upload list of MyUploadedActivity or InfoDisplayActivity by the typed keyword.
 */
class SearchTextWatcher implements TextWatcher {
    private final Activitys activity;

    SearchTextWatcher(Activitys activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter is looked up here: InfoDisplayActivity creates it after adding this watcher.
        ItemAdapter adapter = activity instanceof MyUploadedActivity
                ? ((MyUploadedActivity) activity).getAdapter()
                : ((InfoDisplayActivity) activity).getAdapter();
        if (adapter != null) {
            adapter.filterByKeyword(s.toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
