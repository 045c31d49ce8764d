/*
 * Handles cancelling the upload result dialog. It closes the display, UploadRes and MyUploaded
 * activities through ActivityStack, then opens the uploads section in the main activity's side
 * menu.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.fragment.SideMenuController;

class UploadCancelListener implements DialogInterface.OnCancelListener
{
	final UploadResultRunnable owner;
	
	UploadCancelListener(UploadResultRunnable owner)
    {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		ActivityStack.finishDisplayActivity();
		ActivityStack.finishUploadResActivity();
		ActivityStack.finishMyUploadedActivity();
		
		MainActivity mainActivity = ActivityStack.getMainActivity();
		// If the main activity or its side menu controller is null, the activities are still
		// closed but nothing is opened.
		if (mainActivity != null)
		{
			SideMenuController menuControler = mainActivity.getSideMenuController();
			if (menuControler != null)
			{
				menuControler.openUploads();
			}
		}
	}
}
