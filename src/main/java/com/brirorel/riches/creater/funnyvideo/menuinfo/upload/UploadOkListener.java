/*
 * On a dialog button click, closes the display, UploadRes and MyUploaded activities through
 * ActivityStack and opens the uploads section in the main activity's side menu, the same steps as
 * the cancel listener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.fragment.SideMenuController;

class UploadOkListener implements DialogInterface.OnClickListener
{
	final UploadResultRunnable owner;
	
	UploadOkListener(UploadResultRunnable owner)
    {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ActivityStack.finishDisplayActivity();
		ActivityStack.finishUploadResActivity();
		ActivityStack.finishMyUploadedActivity();
		
		MainActivity mainActivity = ActivityStack.getMainActivity();
		// Skipped when the main activity or its side menu controller is null.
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
