/*
 * Builds the more-menu page inside MainActivity's content container and runs its actions. showMenu
 * inflates the menu layout once and gives every row the same MoreClickListener. Slow actions show
 * the shared progress dialog and finish in other classes. loadShareInfo goes through
 * ShareInfoLoader to ShareDialogRunnable, and checkVersion goes through UpdateChecker to
 * ActionResultHandler and ActionResultToast; the last class in each chain dismisses the dialog.
 * Logging out goes from confirmLogout through LogoutConfirmListener to logout.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.UpdateChecker;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;

public class MoreMenuController {
	/**
	 * Null until the first showMenu call inflates it; after that the same layout is reused.
	 */
	private RelativeLayout contentLayout;
	private RelativeLayout firstRow;
	private RelativeLayout secondRow;
	private RelativeLayout thirdRow;

	private RelativeLayout seventhRow;
	private RelativeLayout fourthRow;
	private RelativeLayout fifthRow;
	private RelativeLayout sixthRow;

	private RelativeLayout eighthRow;
	private RelativeLayout ninthRow;

	private LayoutInflater inflater;
	/**
	 * Read by the helper runnables and listeners in this package to reach the UI thread and to
	 * show toasts.
	 */
	MainActivity activity;

	public MoreMenuController(MainActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	final void loadShareInfo() {
		// ShareDialogRunnable dismisses this dialog once the background load finishes.
		ProgressDialogHelper.showProgress(activity, R.string.checking_share, true);
		new Thread(new ShareInfoLoader(this)).start();
	}

	final void checkVersion() {
		ProgressDialogHelper
				.showProgress(activity, R.string.checking_version, true);
		// ActionResultHandler moves the result to the UI thread, where ActionResultToast closes
		// this dialog and shows the outcome.
		new UpdateChecker(activity).checkUpdate(new ActionResultHandler(this));
	}

	final void confirmLogout() {
		// A null stored user name means nobody is logged in, so only a toast is shown.
		if (UserPrefs.getUserName(activity) == null) {
			Toast.makeText(activity, R.string.no_need_to_logout,
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = DialogFactory
					.newAlertBuilder(activity);
			builder.setTitle(R.string.dialog_title);
			builder.setMessage(R.string.dialog_content_exit_login);
			// Cancel has no listener and only closes the dialog; OK leads to logout.
			builder.setPositiveButton(R.string.dialog_button_ok,
					new LogoutConfirmListener(this)).setNegativeButton(
					R.string.dialog_button_cancel, null).create().show();
		}
	}

	/**
	 * Clears the IM session, the stored login and the static user info, in that order. The
	 * sliding-menu toggle and the view refresh happen only when ActivityStack still holds a
	 * MainActivity.
	 */
	final void logout() {
		ChatUtils.logoutIm();
		UserPrefs.clearLogin(activity);
		IndexActivity.userInfo = null;
		MainActivity mAcitvity = ActivityStack.getMainActivity();
		if (mAcitvity != null) {
			mAcitvity.getSlidingMenu().toggle();
			ViewRefresher.refreshViews();
		}
	}

	public void showMenu() {
		// The container is emptied on every call before the cached layout is re-added, so repeated
		// calls show only one copy of the menu.
		activity.getContentContainer().removeAllViews();
		if (contentLayout == null) {
			contentLayout = (RelativeLayout) inflater.inflate(
					R.layout.menu_content_three, null);

			firstRow = (RelativeLayout) contentLayout.findViewById(R.id.user);
			secondRow = (RelativeLayout) contentLayout.findViewById(R.id.vip);
			thirdRow = (RelativeLayout) contentLayout.findViewById(R.id.my_collect);

			fourthRow = (RelativeLayout) contentLayout.findViewById(R.id.others_result);
			fifthRow = (RelativeLayout) contentLayout.findViewById(R.id.my_result);
			sixthRow = (RelativeLayout) contentLayout.findViewById(R.id.clean_cache);
			seventhRow = (RelativeLayout) contentLayout.findViewById(R.id.check_update);

			eighthRow = (RelativeLayout) contentLayout.findViewById(R.id.user_protocol);
			ninthRow = (RelativeLayout) contentLayout.findViewById(R.id.invite_friend);

			// One listener instance serves all twelve tappable rows.
			MoreClickListener listener = new MoreClickListener(this);
			firstRow.setOnClickListener(listener);
			secondRow.setOnClickListener(listener);
			thirdRow.setOnClickListener(listener);
			fourthRow.setOnClickListener(listener);
			fifthRow.setOnClickListener(listener);
			sixthRow.setOnClickListener(listener);

			seventhRow.setOnClickListener(listener);
			eighthRow.setOnClickListener(listener);
			ninthRow.setOnClickListener(listener);
			contentLayout.findViewById(R.id.history).setOnClickListener(listener);
			contentLayout.findViewById(R.id.feedback).setOnClickListener(listener);
			contentLayout.findViewById(R.id.contact_us).setOnClickListener(listener);

		}
		activity.getContentContainer().addView(contentLayout);
	}
}
