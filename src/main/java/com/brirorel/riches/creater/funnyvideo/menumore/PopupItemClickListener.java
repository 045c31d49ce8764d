/*
 * Applies one filter choice from the store's popup. The tapped label's text becomes the filter
 * caption and the search box is emptied. The adapter is then filtered by the type id of the
 * TypeItem stored as the label's tag, and the popup closes.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;

class PopupItemClickListener implements View.OnClickListener {
    final StoreActivity activity;
    private final TextView label;
    private final PopupWindow popup;

    PopupItemClickListener(StoreActivity activity, TextView label, PopupWindow popup) {
        this.activity = activity;
        this.label = label;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        activity.filterLabel.setText(label.getText().toString());
        activity.searchInput.setText("");
        TypeItem item = (TypeItem) label.getTag();
        activity.adapter.filterByType(Integer.valueOf(item.getTypeId()).intValue());
        popup.dismiss();
    }
}
