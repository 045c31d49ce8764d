/*
 * Positive-button handler of the remove-care confirmation dialog: only when the user confirms does
 * it send the stored action for the stored friend through the item holder.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final ItemClickListener parent;

	private final GroupMember friend;

	private final String action;

	ConfirmDeleteListener(ItemClickListener itemClickListener,
			GroupMember child, String action) {
		this.parent = itemClickListener;
		this.friend = child;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.holder.sendCareAction(friend, action);
	}

}
