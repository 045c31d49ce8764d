/*
 * Routes clicks on the register screen by view id. The btn_forgot_pwd button opens
 * ProtocolActivity with the shared transition, the back button closes the screen, and the register
 * button hands off to the activity's submit logic. Other ids are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menumore.ProtocolActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class RegisteClickListener implements View.OnClickListener {

	final RegisteActivity activity;

	RegisteClickListener(RegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_forgot_pwd:// 用户协议
			Intent intent = new Intent(activity, ProtocolActivity.class);
			activity.startActivity(intent);
			// 转场动画
			AppUtils.overrideTransition(activity);
			break;
		case R.id.btn_back:// 返回
			activity.finish();
			break;
		// Only calls activity.onSubmit(); this listener does no input checks itself.
		case R.id.btn_register:// 登陆
			activity.onSubmit();
			break;
		default:
			break;
		}
	}

}
