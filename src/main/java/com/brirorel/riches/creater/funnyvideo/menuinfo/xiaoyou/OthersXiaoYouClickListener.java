/*
 * Handles clicks on the other user's friend list screen: tapping the root view closes the
 * activity, and the command action hides the soft keyboard from the activity's search input.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 点击事件监听类
 */
class OthersXiaoYouClickListener implements View.OnClickListener {

	final OthersXiaoYouActivity activity;
	OthersXiaoYouClickListener(OthersXiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root:
			activity.finish();
			break;
		case R.id.action_cmd:
			AppUtils.hideSoftInput(activity, activity.searchInput);
			break;
		}
	}

}
