/*
 * refreshViews asks the main activity, its side menu and the info screen to reload user data, but
 * only for those ActivityStack currently returns. postViewState hands a play state and a view to
 * ViewStateRunnable, which applies them on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoShowActivity;
import com.brirorel.riches.creater.funnyvideo.fragment.SideMenuController;

@SuppressWarnings("deprecation")
public class ViewRefresher {
	
	public static void refreshViews() {
		// Each screen is refreshed only if it is present, so refreshViews can run with any
		// combination of them open.
		MainActivity mainActivity = ActivityStack.getMainActivity();
		if (mainActivity != null) {
			mainActivity.refreshUserInfo();
			SideMenuController sideMenu = mainActivity.getSideMenuController();
			if (sideMenu != null) sideMenu.refreshInfo();
		}
		
		InfoShowActivity infoView = ActivityStack.getInfoShowActivity();
		if (infoView != null) infoView.refreshAvatars();
	}
	
	
	/**
	 * 设置指定播放状态对应的界面View显示状态，并发送到主线程执行.
	 * 
	 * @param activity - 发送到主线程执行的Activity
	 * @param view     - 要设置显示状态的View
	 * @param state    - 播放状态
	 */
	public static void postViewState(Activitys activity, View view, int state) {
		
		// A null view is skipped so the runnable never touches one; the activity argument is not
		// checked.
		if (view != null) {
			activity.runOnUiThread(new ViewStateRunnable(state, view));
		}
	}
}
