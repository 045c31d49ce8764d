/*
 * Fills the side menu's text and image views from the static IndexActivity.userInfo and from the
 * login state stored in UserPrefs. SideMenuController.refreshInfo posts it through runOnUiThread,
 * so all view writes happen on the UI thread. The work runs in two independent passes. Signature
 * and counters come from userInfo when it is present and from fixed zero values otherwise.
 * Nickname, badge and avatar depend on whether the user is logged in. A logged-in user with no
 * userInfo yet is a valid mix: the menu shows zeros beside the stored user name.
 */
package com.brirorel.riches.creater.funnyvideo.fragment;

import android.text.TextUtils;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ResourceIds;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

class MenuUpdater implements Runnable {

	final SideMenuController menuController;

	MenuUpdater(SideMenuController menuController) {
		this.menuController = menuController;
	}

	@Override
	public void run() {
		if (IndexActivity.userInfo != null) {
			menuController.signatureView.setText(TextUtils
					.isEmpty(IndexActivity.userInfo.getSignature()) ? menuController.activity.getString(R.string
					.mrqm) : IndexActivity.userInfo.getSignature());
			// An empty level count shows the literal "(0/100)". Otherwise the count is formatted
			// into R.string.xjpf, the same resource used for the level on the next line.
			menuController.ratingView
					.setText(TextUtils.isEmpty(IndexActivity.userInfo.getLevCount()) ? "(0/100)"
							: menuController.activity.getString(R.string.xjpf,
									IndexActivity.userInfo.getLevCount()));
			menuController.levelView.setText(menuController.activity.getString(R.string.xjpf,
					IndexActivity.userInfo.getLevel()));
			// Each counter label joins two resources: a prefix string, then R.string.kh formatted
			// with the number. For example, an upload count of 5 becomes the wd prefix followed by
			// kh filled with "5".
			menuController.uploadCountView.setText(menuController.activity.getString(R.string.wd)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(IndexActivity.userInfo.getUploadCount())));
			menuController.fansCountView.setText(menuController.activity.getString(R.string.fss)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(IndexActivity.userInfo.getXiaoyouCount())));
			menuController.followCountView.setText(menuController.activity.getString(R.string.gzs)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(IndexActivity.userInfo.getStoreCount())));
			menuController.likeCountView.setText(menuController.activity.getString(R.string.xhs)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(IndexActivity.userInfo.getScoreTotal())));
		} else {
			// The fallback mirrors the branch above with every count set to zero, so a missing
			// userInfo leaves no numbers from earlier data in these views.
			menuController.signatureView.setText(menuController.activity.getString(R.string.mrqm));
			menuController.ratingView.setText("(0/100)");
			menuController.levelView.setText("(0)");
			menuController.uploadCountView.setText(menuController.activity.getString(R.string.wd)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(0)));
			menuController.fansCountView.setText(menuController.activity.getString(R.string.fss)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(0)));
			menuController.followCountView.setText(menuController.activity.getString(R.string.gzs)
					+ menuController.activity.getString(R.string.kh,
							"0"));
			menuController.likeCountView.setText(menuController.activity.getString(R.string.xhs)
					+ menuController.activity.getString(R.string.kh,
							String.valueOf(0)));
		}

		if (UserPrefs.isLoggedIn(menuController.activity)) {
			menuController.nicknameView.setVisibility(View.VISIBLE);
			menuController.loginHintView.setVisibility(View.GONE);

			// The stored user name is shown first and then replaced by the nickname from userInfo
			// when that is non-empty, so an empty nick falls back to the login name.
			menuController.nicknameView.setText(UserPrefs
					.getUserName(menuController.activity));

			if (IndexActivity.userInfo != null) {
				// The badge gets the user's level, or 0 while userInfo is still null.
				menuController.showBadge(IndexActivity.userInfo.getLevel());
				String name = IndexActivity.userInfo.getNick();
				if (!TextUtils.isEmpty(name)) {
					menuController.nicknameView.setText(name);
				}
			} else {
				menuController.showBadge(0);
			}

			// The avatar address is derived from the stored user name. BitmapCache loads it scaled
			// to 130 dp, converted to pixels, with the IconCache icon passed along.
			String avatarUrl = UrlBuilder.toNullSafeJpgName(UserPrefs
					.getUserName(menuController.activity));
			BitmapCache.displayImageScaled(menuController.avatarView, avatarUrl,
					IconCache.getMoreIcon(menuController.activity), true, true,
					AppUtils.dipToPx(menuController.activity, 130));
		} else {
			// When logged out, the badge is reset through showBadge and also hidden directly, and
			// the avatar gets the default icon resource instead of a loaded image.
			menuController.showBadge(0);
			menuController.nicknameView.setVisibility(View.GONE);
			menuController.loginHintView.setVisibility(View.VISIBLE);
			menuController.badgeView.setVisibility(View.INVISIBLE);
			BitmapCache.setBackgroundFromResource(menuController.activity,
					menuController.avatarView, ResourceIds.defaultIconId);
		}
	}
}
