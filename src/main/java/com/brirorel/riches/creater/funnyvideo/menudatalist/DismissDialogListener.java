/*
 * Closes the holder's detail dialog and clears the field, so the next dialog call finds no open
 * dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

class DismissDialogListener implements
		View.OnClickListener {
	final ItemViewHolder owner;

	DismissDialogListener(ItemViewHolder itemViewHolder) {
		owner = itemViewHolder;
	}
	
	@Override
	public void onClick(View v) {
		owner.detailDialog.dismiss();
		owner.detailDialog = null;
	}

}
