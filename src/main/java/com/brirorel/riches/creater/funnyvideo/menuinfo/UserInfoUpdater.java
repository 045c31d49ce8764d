/*
 * Checks the password fields, then starts UserInfoUpdateTask on a new thread with the stored login
 * name. A password change is requested only when both the new and confirm fields are non-empty. If
 * they differ, a short toast is shown and nothing is sent, even when profile data was supplied.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

public class UserInfoUpdater {

	public void updateUserInfo(Activitys activity, String oldPassword,
			String newPassword, String confirmPassword, InfoResult user,
			boolean willNotify) {
		boolean updatePassword = false;
		// Filling only one of the two fields, such as a new password with an empty confirm field,
		// skips the password change without a message and sends only the profile data.
		if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
			updatePassword = true;
		}
		if (updatePassword && !newPassword.equals(confirmPassword)) {
			Toast.makeText(activity, R.string.pwd_inconsistent,
					Toast.LENGTH_SHORT).show();
		} else {
			// 显示对话框
			if (willNotify) {
				ProgressDialogHelper.showProgress(activity,
						R.string.info_updating_info, true);
			}
			// The name comes from preferences, not from the user object.
			String name = UserPrefs.getUserName(activity);
			Thread t = new Thread(new UserInfoUpdateTask(this, updatePassword,
					name, oldPassword, newPassword, user, activity, willNotify));
			t.start();
		}
	}
}
