/*
 * Selects one group option in the remark and group dialog, highlighting it and recording its id as
 * the move target on the shared ItemClickListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class GroupOptionClickListener implements View.OnClickListener {

	final ItemClickListener parent;

	private final TextView optionView;

	private final LinearLayout optionLayout;

	private final int highlightColor;

	GroupOptionClickListener(ItemClickListener itemClickListener,
			TextView textView, LinearLayout groupContainer, int lineColor) {
		this.parent = itemClickListener;
		this.optionView = textView;
		this.optionLayout = groupContainer;
		this.highlightColor = lineColor;
	}

	@Override
	public void onClick(View v) {
		String groupId = optionView.getTag().toString();
		// Ids with the fvideo_ prefix are refused with a toast, which leaves both the highlight
		// and targetGroupId unchanged.
		if (groupId.startsWith("fvideo_")) {
			Toast.makeText(parent.holder.owner.activity,	R.string.fen_pei_group_can_not_move,Toast.LENGTH_SHORT).show();
			return;
		}
		// Clears the background of every TextView child; the one-pixel separators are plain Views,
		// so they keep their line color.
		for (int i = 0; i < optionLayout.getChildCount(); i++) {
			View option = optionLayout.getChildAt(i);
			if (option instanceof TextView) {
				option.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		optionView.setBackgroundColor(highlightColor);
		// SubmitRemarkClickListener reads this value when the user confirms.
		parent.targetGroupId = groupId;
	}

}
