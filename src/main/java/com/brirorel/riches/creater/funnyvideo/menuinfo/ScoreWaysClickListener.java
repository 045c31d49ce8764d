/*
 * Handles clicks on the score-ways screen by view id. Back finishes the activity, the main content
 * area opens VipActivity, and the rl_task6 row opens InfoShowActivity; each launch is followed by
 * the shared transition animation. Other ids do nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ScoreWaysClickListener implements View.OnClickListener {

	final ScoreWaysActivity activity;

	ScoreWaysClickListener(ScoreWaysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			activity.finish();
			break;
		case R.id.main_content:// 会员中心
			Intent intent = new Intent(activity, VipActivity.class);
			activity.startActivity(intent);
			// 转场动画
			AppUtils.overrideTransition(activity);
			break;
		case R.id.rl_task6:// 资料详情
			// A separate variable name is needed because all cases of a switch share one scope,
			// and intent is already declared above.
			Intent intent1 = new Intent(activity, InfoShowActivity.class);
			activity.startActivity(intent1);
			// 转场动画
			AppUtils.overrideTransition(activity);
			break;
		default:
			break;
		}
	}

}
