/*
 * Opens the profile screen for a tapped row of the other user's friend list, passing that row's
 * user name to InfoDisplayActivity and then applying the app's screen transition.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 点击列表子项的监听类
 */
class OthersXiaoYouItemClickListener implements AdapterView.OnItemClickListener {

	private final OthersXiaoYouActivity activity;

	OthersXiaoYouItemClickListener(OthersXiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int arg2, long arg3) {
		Intent intent = new Intent(activity, InfoDisplayActivity.class);
		// arg2 is the tapped position, used to fetch the matching ContactUser from the activity's
		// adapter.
		intent.putExtra("userName", activity.adapter.getItemAt(arg2).getUserName());
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

}
