/*
 * Handles a tap on one entry of the type-filter popup. The tapped label's text becomes the
 * activity's filter caption, the search box is cleared, the adapter is filtered by the TypeItem in
 * the label's tag, and the popup closes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;

class FilterClickListener implements View.OnClickListener {

    private final TextView label;
    private final PopupWindow popup;
    final MyUploadedActivity activity;

     FilterClickListener( MyUploadedActivity activity, TextView label, PopupWindow popup) {
        this.activity = activity;
        this.label = label;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.typeFilterText.setText(this.label.getText().toString());
        activity.searchInput.setText("");
        // If the tag is not a TypeItem, the cast throws before the filter runs and the popup stays
        // open.
        TypeItem item = (TypeItem)this.label.getTag();
        activity.uploadAdapter.filterByType(Integer.valueOf(item.getTypeId()).intValue());
        popup.dismiss();
    }
}
