/*
 * Routes clicks on the net-image screen: the toolbar closes the activity and the search view
 * starts a search. Clicks from any other view id are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class NetImgClickListener implements View.OnClickListener {

	final NetImgActivity activity;
	
	NetImgClickListener(NetImgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.toolbar:
			activity.finish();
			break;
		case R.id.search:
			activity.onSearch();
			break;
		}
	}

}
