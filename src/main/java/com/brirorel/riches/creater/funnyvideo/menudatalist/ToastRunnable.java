/*
 * Shows the no-data toast on the UI thread when TypeLoadCallback receives no types.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class ToastRunnable implements Runnable {
	final TypeLoadCallback owner;

	ToastRunnable(TypeLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, R.string.promptNoData, Toast.LENGTH_SHORT).show();
	}
}
