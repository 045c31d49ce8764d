/*
 * Dialog button handler on the stored-products screen that removes the product at the captured
 * position from the local store and then refreshes the list.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ProductStoredActivity activity;
	private final int position;
	DeleteConfirmListener(ProductStoredActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The product is looked up before removal, while the position still matches the adapter's
		// current list.
		activity.localStore.removeProduct(this.activity, this.activity.storedAdapter.getProduct(position));
		this.activity.refreshList();
	}

}
