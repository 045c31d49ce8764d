/*
 * Handles the "yes" button of the delete confirmation dialog: it shows a progress dialog and
 * starts an ActionRequestTask on a new thread, whose ActionResultTask later dismisses that
 * progress.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ConfirmActionListener implements DialogInterface.OnClickListener {
	final ItemViewHolder owner;
	private final String action;
	private final ListItemBean item;

	ConfirmActionListener(ItemViewHolder itemViewHolder, String action, ListItemBean item) {
		owner = itemViewHolder;
		this.action = action;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialogHelper.showProgress(owner.activity,
				R.string.append_report, true);
		new Thread(new ActionRequestTask(this, action, item)).start();
	}
}
