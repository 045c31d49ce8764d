/*
 * Handles the confirm button of the create-group dialog. It checks the typed name, then shows a
 * progress dialog and starts XiaoYouCreateGroupTask on a new thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * 建立分组的监听类
 */
class XiaoYouCreateGroupClickListener implements View.OnClickListener {

	private final EditText input;
	final XiaoYouActivity activity;

	XiaoYouCreateGroupClickListener(XiaoYouActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		// Surrounding whitespace is trimmed, so a name of only spaces counts as empty and only
		// shows a toast.
		String groupName = input.getText().toString().trim();
		if (groupName.length() == 0) {
			Toast.makeText(activity, R.string.group_name_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialogHelper.showProgress(activity,
					R.string.please_wait, true);
			// The input is passed along so the result runnable can later hide the keyboard from
			// it.
			new Thread(new XiaoYouCreateGroupTask(
					XiaoYouCreateGroupClickListener.this, groupName, input)).start();
		}
	}

}
