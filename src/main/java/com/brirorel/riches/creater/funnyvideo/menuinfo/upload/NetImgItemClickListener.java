/*
 * Opens the tapped row's image: the click position is mapped to a path through the activity's
 * adapter and passed to the activity's loadImage.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class NetImgItemClickListener implements OnItemClickListener
{
	final NetImgActivity activity;
	
	NetImgItemClickListener(NetImgActivity activity)
    {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
	    activity.loadImage(activity.adapter.getPath(position));
    }
}
