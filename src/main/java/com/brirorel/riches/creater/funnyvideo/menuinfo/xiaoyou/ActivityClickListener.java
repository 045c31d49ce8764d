/*
 * Sends each click on the page to an activity action, chosen by the clicked view's id.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 笑友页面的点击事件：返回、新建分组、筛选、搜索。
 */
class ActivityClickListener implements View.OnClickListener {

	final XiaoYouActivity activity;

	ActivityClickListener(XiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root:
			activity.finish();
			break;
		case R.id.grp:
			activity.showEditDialog();
			break;
		// func and action_filter fall through to the same filter popup. Any id not listed here is
		// ignored.
		case R.id.func:
		case R.id.action_filter:
			activity.showFilterPopup();
			break;
		case R.id.action_cmd:
			activity.doSearch();
			break;
		default:
			break;
		}
	}

}
