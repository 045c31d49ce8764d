/*
 * Runs on the UI thread with the result code that BindLoginTask parsed from the bind-login reply
 * and turns it into feedback for the user. Any progress dialog is closed first. Code 1 stores the
 * login and leaves the register screen. Code 2 shows the already-exists message. Any other code,
 * including the 0 left when parsing failed, shows the bind failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BindLoginResultTask implements Runnable {

	private final String userName;
	private final int result;
	final BindLoginTask owner;

	BindLoginResultTask(BindLoginTask owner, int result, String userName) {
		this.owner = owner;
		this.result = result;
		this.userName = userName;
	}

	@Override
	public void run() {
		if (ProgressDialogHelper.isProgressShowing()) {
			ProgressDialogHelper.dismissProgress();
		}
		switch (result) {
		// On success the openId already held by the activity and the submitted user name are saved
		// together, and MainActivity is started only when the activity stack holds none.
		case 1:
			Toast.makeText(owner.activity, R.string.register_bind_success,
					Toast.LENGTH_LONG).show();
			// 保存登陆信息
			UserPrefs.savePluginLogin(owner.activity, owner.activity.openId, userName);
			if (ActivityStack.getMainActivity() == null) {
				Intent intent = new Intent(owner.activity, MainActivity.class);
				owner.activity.startActivity(intent);

				// 转场动画
				AppUtils.overrideTransition(owner.activity);
			}

			owner.activity.loadUserInfo();

			// Both the login screen and this screen are closed, so the user ends up on the main
			// screen.
			ActivityStack.finishLoginActivity();
			owner.activity.finish();
			break;
		case 2:
			Toast.makeText(owner.activity, R.string.register_reg_exists,
					Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(owner.activity, R.string.register_bind_fail,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

}
