/*
 * Click handler for a group header. With collapseOthers set it only collapses its own group;
 * otherwise it collapses every group index and then expands its own.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {

	private final boolean collapseOthers;

	private final int groupIndex;

	final XiaoYouAdapter adapter;

	GroupToggleListener(XiaoYouAdapter adapter, boolean collapseOthers,
			int groupIndex) {
		this.adapter = adapter;
		this.collapseOthers = collapseOthers;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onClick(View v) {
		if (this.collapseOthers) {
			adapter.collapseGroup(this.groupIndex);
		} else {
			int gcount = adapter.getGroupCount();
			for (int i = 0; i < gcount; i++) {
				adapter.collapseGroup(i);
			}
			adapter.expandGroup(this.groupIndex);
		}
	}

}
