/*
 * Receives parsed types, possibly on a network thread and possibly twice (from the disk cache,
 * then from the network). It loads the first type's list, or posts a toast when none arrived.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;

class TypeLoadCallback implements LoadCallback {
	final CategoryMenu owner;

	TypeLoadCallback(CategoryMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onTypesLoaded(ArrayList types) {
		if (types != null && types.size() > 0) {
			owner.loadTypeList(((TypeItem) types.get(0)).getTypeId());
		} else {
			owner.activity.runOnUiThread(new ToastRunnable(this));
		}
	}
}
