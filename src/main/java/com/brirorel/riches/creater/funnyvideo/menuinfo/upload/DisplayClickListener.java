/*
 * Routes clicks on the display screen: the toolbar finishes the activity, the confirm view starts
 * an upload, and any other view id is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.view.View.OnClickListener;

import com.brirorel.riches.creater.funnyvideo.R;

class DisplayClickListener implements OnClickListener
{
	final DisplayActivity activity;

	DisplayClickListener(DisplayActivity activity)
    {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.toolbar:
		{
			activity.finish();
		}
		break;

		case R.id.confirm:
		{
			activity.upload();
		}
		break;
		}
	}
}
