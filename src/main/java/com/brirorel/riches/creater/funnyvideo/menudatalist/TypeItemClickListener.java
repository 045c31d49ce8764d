/*
 * Handles a tap on one entry of the type popup.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class TypeItemClickListener implements View.OnClickListener {
	final CategoryMenu owner;
	private final TextView itemView;
	private final PopupWindow popup;

	TypeItemClickListener(CategoryMenu owner, TextView itemView, PopupWindow popup) {
		this.owner = owner;
		this.itemView = itemView;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The label takes the tapped name so the next popup highlights it. The search box is
		// cleared, then the list loads for the type id stored in the view's tag.
		owner.selectedView.setText(itemView.getText().toString());
		popup.dismiss();
		owner.searchInput.setText("");
		owner.loadTypeList(((TypeItem) v.getTag()).getTypeId());
	}
}
