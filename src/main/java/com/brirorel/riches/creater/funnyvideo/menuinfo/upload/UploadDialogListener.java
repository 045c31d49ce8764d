/*
 * Calls upload on the activity reached through the owning runnable's task, ignoring which dialog
 * button was pressed.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;

class UploadDialogListener implements DialogInterface.OnClickListener
{
    final UploadResultRunnable owner;
    
    UploadDialogListener(UploadResultRunnable owner)
    {
    	this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	owner.task.activity.upload();
    }
}
