/*
 * Click handler for a type entry in a popup. It copies the entry's label into the activity's
 * filter text, clears the search box, filters the adapter by the type id of the entry's TypeItem,
 * and closes the popup.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;

class PopupItemClickListener implements View.OnClickListener {
    final InfoDisplayActivity activity;
    private final TextView textView;
    private final PopupWindow popup;

    PopupItemClickListener(InfoDisplayActivity a, TextView tv, PopupWindow p) {
        activity = a;
        textView = tv;
        popup = p;
    }

    @Override
    public void onClick(View view) {
        activity.filterText.setText(textView.getText().toString());
        activity.searchInput.setText("");
        // The cast requires the label view's tag to be a TypeItem.
        TypeItem typeItem = (TypeItem)textView.getTag();
        activity.adapter.filterByType(Integer.valueOf(typeItem.getTypeId()));
        popup.dismiss();
    }
}
