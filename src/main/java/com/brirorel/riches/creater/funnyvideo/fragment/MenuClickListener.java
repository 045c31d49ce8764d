/*
 * Routes clicks from the side menu's header and counter views to screens on the controller's
 * activity, mapping each view id to one action. Several branches first call
 * LoginGuard.requireLogin. The listener keeps no state beyond its SideMenuController, whose
 * activity field and helper methods it reads. setupMenu must have created the views and registered
 * this listener before any click arrives.
 */
package com.brirorel.riches.creater.funnyvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.ScoreWaysActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class MenuClickListener implements OnClickListener {
	final SideMenuController menuController;

	MenuClickListener(SideMenuController menuController) {
		this.menuController = menuController;
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id; an id with no case falls out of the switch and the
		// click is ignored.
		switch (v.getId()) {
		// The avatar and the badge share one branch: a logged-in user gets the profile and anyone
		// else gets the login screen, so the same tap changes meaning with login state.
		case R.id.header_avatar_icon:
		case R.id.header_login_img_bankuang:
			if (UserPrefs.isLoggedIn(menuController.activity)) {
				menuController.activity.openUserProfile();
			} else {
				menuController.activity.openLogin();
			}
			break;
		case R.id.header_login_lab_3:
			menuController.activity.openLogin();
			break;
		case R.id.header_un_user_name_lab:
			menuController.activity.startActivity(new Intent(
					menuController.activity, JieDuanActivity.class));
			AppUtils.overrideTransition(menuController.activity);
			break;
		case R.id.header_ui_lab:
			menuController.activity.openUserProfile();
			break;
		case R.id.menu_tuneupuplist_bottom_head_lab_c1:
			// A false result from requireLogin is the go-ahead; on true nothing else happens here.
			// The counter is highlighted before the activity starts, so the chosen counter is
			// marked in the menu.
			if (!LoginGuard.requireLogin(menuController.activity)) {
				menuController.highlightItem(v);
				menuController.activity.startActivity(new Intent(
						menuController.activity, MyResultActivity.class));
				AppUtils.overrideTransition(menuController.activity);
			}
			break;
		case R.id.menu_tuneupuplist_bottom_head_lab_c2:
			// c2 and c4 hand off to the controller, which runs its own login check and
			// highlighting.
			menuController.openXiaoYou();
			break;
		case R.id.menu_tuneupuplist_bottom_head_lab_c3:
			if (!LoginGuard.requireLogin(menuController.activity)) {
				menuController.highlightItem(v);
				menuController.activity.openFollowList();
			}
			break;
		case R.id.menu_tuneupuplist_bottom_head_lab_c4:
			menuController.openUploads();
			break;
		case R.id.header_login_lab_1:
			// 積分
			if (!LoginGuard.requireLogin(menuController.activity)) {

				// Unlike c1 and c3, there is no highlightItem call here, so the counter
				// backgrounds are left as they were.
				menuController.activity.startActivity(new Intent(
						menuController.activity, ScoreWaysActivity.class));
				AppUtils.overrideTransition(menuController.activity);
			}
			break;
			

		}
	}

}
