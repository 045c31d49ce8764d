/*
 * Applies the outcome of UserInfoUpdateTask on the UI thread. willNotify gates the dialog
 * dismissal and every toast, so silent updates change state without visible feedback. On result 1,
 * a password change clears the saved login, closes the info screen and opens LoginActivity. On the
 * same result, a profile change starts an async refetch with no callback, which is run only for
 * its side effects in UserInfoService. Result 2 shows the wrong-old-password message, and any
 * other result shows the failure message.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class UserInfoUpdateResultTask implements Runnable {

	final UserInfoUpdateTask owner;
	private final boolean willNotify;
	private final int result;
	private final Activitys activity;
	private final boolean updatePassword;
	private final InfoResult user;
	private final String userName;

	UserInfoUpdateResultTask(UserInfoUpdateTask owner, boolean willNotify,
			int result, Activitys activity, boolean updatePassword,
			InfoResult user, String userName) {
		this.owner = owner;
		this.willNotify = willNotify;
		this.result = result;
		this.activity = activity;
		this.updatePassword = updatePassword;
		this.user = user;
		this.userName = userName;
	}

	@Override
	public void run() {
		if (willNotify && ProgressDialogHelper.isProgressShowing()) {
			ProgressDialogHelper.dismissProgress();
		}
		switch (result) {
		case 1:
			if (willNotify) {
				Toast.makeText(activity, R.string.info_update_success,
						Toast.LENGTH_LONG).show();
			}
			if (updatePassword) {
				// 清除登陆信息
				UserPrefs.clearLogin(activity);
				// 关闭基本信息展示视图
				ActivityStack.finishInfoShowActivity();
				// 重新登陆
				Intent main = new Intent(activity, LoginActivity.class);
				activity.startActivity(main);
				// 转场动画
				AppUtils.overrideTransition(activity);
				// The current screen is finished after LoginActivity is launched, so going back
				// does not return to it.
				activity.finish();
			}
			// Both branches can run for one result when a password and profile data were sent
			// together.
			if (user != null) {
				// 刷新缓存中的用户数据
				UserInfoService.getUserInfoAsync(activity, userName, null);
			}
			break;
		case 2:
			if (willNotify) {
				Toast.makeText(activity, R.string.info_old_pwd_error,
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			if (willNotify) {
				Toast.makeText(activity, R.string.info_update_failed,
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
