/*
 * Handles the confirm button of the upload-limit notice by finishing the upload-related activities
 * and opening the uploads section of the side menu. It reaches PhotoShopActivity through
 * UploadLimitDialogTask and then UploadLimitTask.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.fragment.SideMenuController;

class ResultConfirmListener implements DialogInterface.OnClickListener {
	final UploadLimitDialogTask task;

	ResultConfirmListener(UploadLimitDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (task.task.activity.editorView.isShown()) {
			ActivityStack.finishDisplayActivity();
			ActivityStack.finishUploadResActivity();
			ActivityStack.finishMyUploadedActivity();
			ActivityStack.finishPhotoShopActivity();
			// The main activity and its menu controller may be absent, so each is null-checked
			// before the uploads list is opened.
			MainActivity mainActivity = ActivityStack.getMainActivity();
			if (mainActivity != null) {
				SideMenuController sideMenuController = mainActivity.getSideMenuController();
				if (sideMenuController != null) {
					sideMenuController.openUploads();
				}
			}
		}
	}
}
