/*
 * Handles RegisterTask's result code on the UI thread after closing any progress dialog. On 1 it
 * shows the success toast, stores the new user name and closes the register screen. On 2 it
 * reports that the name exists. Any other value, including 0 from a failed parse, is reported as a
 * failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class RegisterResultTask implements Runnable {

	private final String userName;
	private final int result;
	final RegisterTask owner;

	RegisterResultTask(RegisterTask owner, int result, String userName) {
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
		case 1:
			Toast.makeText(owner.activity, R.string.register_reg_success, Toast.LENGTH_LONG)
					.show();
			// Unlike the bind path, no login record is saved here; only the registered user name
			// is stored.
			UserPrefs.saveRegUserName(owner.activity, userName);
			owner.activity.finish();
			break;
		case 2:
			Toast.makeText(owner.activity, R.string.register_reg_exists, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			Toast.makeText(owner.activity, R.string.register_reg_fail, Toast.LENGTH_LONG).show();
			break;
		}
	}

}
