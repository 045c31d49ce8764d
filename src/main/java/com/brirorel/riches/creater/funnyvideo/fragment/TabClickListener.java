/*
 * Maps a click on one of the four tab containers to the matching show-tab method on the TabBar's
 * MainActivity and ignores any other id. It does not call setSelectedTab itself.
 */
package com.brirorel.riches.creater.funnyvideo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.brirorel.riches.creater.funnyvideo.R;

 class TabClickListener implements OnClickListener {
	 final TabBar tabBar;
	
	TabClickListener(TabBar tabBar){
		this.tabBar = tabBar;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tab_linear_home:
			tabBar.activity.showHomeTab();
			break;
		case R.id.tab_linear_discover:
			tabBar.activity.showDiscoverTab();
			break;
		case R.id.tab_linear_message:
			tabBar.activity.showMessageTab();
			break;
		case R.id.tab_linear_me:
			tabBar.activity.showMineTab();
			break;
		}
	}
	
}
