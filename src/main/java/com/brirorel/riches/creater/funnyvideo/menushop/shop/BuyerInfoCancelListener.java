/*
 * Dialog button handler that removes the buyer-info row at the position captured at construction
 * from the management screen's adapter, whichever button was pressed.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class BuyerInfoCancelListener implements DialogInterface.OnClickListener {
	final BuyerInfoMngActivity activity;
	
	private final int position;
	BuyerInfoCancelListener(BuyerInfoMngActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter.removeAt(position);
	}
}
