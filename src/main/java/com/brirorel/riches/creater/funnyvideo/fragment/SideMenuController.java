/*
 * Builds a left-hand SlidingMenu over a MainActivity and owns the views inside it. setupMenu must
 * run first. It creates the menu, looks up each header and counter view, wires ten of them to one
 * MenuClickListener, and triggers a first refresh. MenuClickListener and MenuUpdater read and
 * write the package-private view fields and the activity directly. refreshInfo can be called again
 * to redraw the header from current user data. openUploads and openXiaoYou are public and are also
 * reached from the click listener.
 */
package com.brirorel.riches.creater.funnyvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.slidingmenu.lib.SlidingMenu;

public class SideMenuController {

	/**
	 * These are the header and counter views that MenuUpdater writes; all of them stay null until
	 * setupMenu runs.
	 */
	TextView uploadCountView, fansCountView;
	TextView followCountView, likeCountView;
	TextView levelView, signatureView, ratingView;
	TextView loginHintView, nicknameView;
	
	/**
	 * Only receives clicks; MenuUpdater never writes to it.
	 */
	private TextView scoreView;
	
	

	ImageView avatarView;

	View badgeView;

	private SlidingMenu slidingMenu;

	MainActivity activity;

	public SideMenuController(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void setupMenu() {

		slidingMenu = new SlidingMenu(activity);

		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow_dark);
		slidingMenu.setBehindOffsetRes(R.dimen.dh_size);
		// The menu panel is 280 dp wide, converted to pixels for the current screen density.
		slidingMenu.setBehindWidth(AppUtils.dipToPx(activity, 280));
		slidingMenu.setFadeDegree(0.35f);
		// The menu must be attached and its layout set before the findViewById calls below,
		// because they search the menu's own view tree.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.menu);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		avatarView = (ImageView) slidingMenu.findViewById(R.id.header_avatar_icon);
		nicknameView = (TextView) slidingMenu.findViewById(R.id.header_ui_lab);
		loginHintView = (TextView) slidingMenu.findViewById(R.id.header_login_lab_3);
		uploadCountView = (TextView) slidingMenu.findViewById(R.id.menu_tuneupuplist_bottom_head_lab_c1);
		fansCountView = (TextView) slidingMenu.findViewById(R.id.menu_tuneupuplist_bottom_head_lab_c2);
		followCountView = (TextView) slidingMenu.findViewById(R.id.menu_tuneupuplist_bottom_head_lab_c3);
		likeCountView = (TextView) slidingMenu.findViewById(R.id.menu_tuneupuplist_bottom_head_lab_c4);
		signatureView = (TextView) slidingMenu.findViewById(R.id.header_un_user_name_lab);
		ratingView = (TextView) slidingMenu.findViewById(R.id.header_un_user_xj_pf_lab);
		scoreView = (TextView) slidingMenu.findViewById(R.id.header_login_lab_1);
		levelView = (TextView) slidingMenu.findViewById(R.id.header_login_lab_2);
		badgeView = slidingMenu.findViewById(R.id.header_login_img_bankuang);

		// One listener instance serves all ten views and tells them apart by id. ratingView and
		// levelView get no listener, so taps on them do nothing.
		OnClickListener listener = new MenuClickListener(this);

		avatarView.setOnClickListener(listener);
		badgeView.setOnClickListener(listener);
		loginHintView.setOnClickListener(listener);
		nicknameView.setOnClickListener(listener);

		

		uploadCountView.setOnClickListener(listener);
		fansCountView.setOnClickListener(listener);
		followCountView.setOnClickListener(listener);
		likeCountView.setOnClickListener(listener);
		signatureView.setOnClickListener(listener);
		scoreView.setOnClickListener(listener);

		

		// Fills the header for the first time; runOnUiThread runs it at once when setupMenu is
		// already on the UI thread.
		refreshInfo();

	}

	/**
	 * Passes the value to ViewRefresher along with the activity and the badge view; MenuUpdater
	 * supplies the user's level or 0.
	 */
	public void showBadge(int count) {
		ViewRefresher.postViewState(activity, badgeView, count);
	}

	/**
	 * Resets all four counters to the plain background and then gives the passed view the selected
	 * one, so it ends up the only marked counter.
	 */
	void highlightItem(View view) {
		uploadCountView.setBackgroundResource(R.drawable.mzfbg);
		fansCountView.setBackgroundResource(R.drawable.mzfbg);
		followCountView.setBackgroundResource(R.drawable.mzfbg);
		likeCountView.setBackgroundResource(R.drawable.mzfbg);

		view.setBackgroundResource(R.drawable.mzfcbg);
	}

	public void refreshInfo() {
		// A new MenuUpdater is made on each call, so each refresh reads the user data as it is
		// when the runnable runs.
		activity.runOnUiThread(new MenuUpdater(this));

	}

	public void openUploads() {
		if (!LoginGuard.requireLogin(activity)) {
			// Marks likeCountView, whose click (c4) leads here.
			highlightItem(likeCountView);
			activity.startActivity(new Intent(activity,
					MyUploadedActivity.class));
			AppUtils.overrideTransition(activity);
		}
	}

	public void openXiaoYou() {
		if (!LoginGuard.requireLogin(activity)) {
			// Existing chat and XiaoYou activities are finished before a new XiaoYouActivity is
			// started.
			ActivityStack.finishChatActivity();
			ActivityStack.finishXiaoYouActivity();
			highlightItem(fansCountView);
			Intent intent = new Intent(activity, XiaoYouActivity.class);

			// The fromUname and fromNick extras move from the activity's own intent to the new one
			// and are removed from the old one, so they are forwarded once. A later call forwards
			// null for both.
			String fromUname = activity.getIntent().getStringExtra("fromUname");
			String fromNick = activity.getIntent().getStringExtra("fromNick");
			activity.getIntent().removeExtra("fromUname");
			activity.getIntent().removeExtra("fromNick");

			intent.putExtra("fromUname", fromUname);
			intent.putExtra("fromNick", fromNick);

			activity.startActivity(intent);
			AppUtils.overrideTransition(activity);
		}
	}

	/**
	 * Returns null until setupMenu has run.
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

}
