/*
 * Applies a choice from the group-selection popup: it shows the chosen name, closes the popup,
 * clears the search box and filters the list to that group.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 选择分组的监听类
 */
class XiaoYouPopupClickListener implements View.OnClickListener {

	private final PopupWindow popup;
	private final TextView selectedView;
	final XiaoYouActivity activity;

	XiaoYouPopupClickListener(XiaoYouActivity activity, TextView selectedView,
			PopupWindow popup) {
		this.activity = activity;
		this.selectedView = selectedView;
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		activity.groupNameView.setText(selectedView.getText().toString());
		popup.dismiss();
		activity.searchInput.setText("");
		// The option view's tag must be an XiaoYouFilter whose group id is numeric text; otherwise
		// Integer.valueOf throws NumberFormatException.
		XiaoYouFilter filter = (XiaoYouFilter) selectedView.getTag();
		activity.listAdapter.showGroup(Integer.valueOf(filter.getGroupId()));
		// A zero group count after filtering means the chosen group has no entries, so a short
		// toast says so.
		if (activity.listAdapter.getGroupCount() == 0) {
			Toast.makeText(activity, R.string.group_empty,
					Toast.LENGTH_SHORT).show();
		}
	}

}
