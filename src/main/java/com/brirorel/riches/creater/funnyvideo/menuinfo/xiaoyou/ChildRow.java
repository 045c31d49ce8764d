/*
 * Holder for one row of the other user's contact list. bindViews must run once on an inflated row
 * before bindItem; bindItem then fills it from the adapter's item at that position.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

/**
 * 对方笑友列表的一行：头像、昵称、等级和签名。
 */
class ChildRow {

	final XiaoYouListAdapter adapter;

	private ImageView avatarView;

	private TextView nameView;

	private TextView detailView;

	private TextView signatureView;

	ChildRow(XiaoYouListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Static: caches the four child views of the row layout on the holder so that later binds skip
	 * the lookups.
	 */
	static void bindViews(ChildRow row, View view) {
		row.avatarView = (ImageView) view.findViewById(R.id.avatar_view);
		row.nameView = (TextView) view.findViewById(R.id.name_view);
		row.detailView = (TextView) view.findViewById(R.id.detail_view);
		row.signatureView = (TextView) view.findViewById(R.id.signature_view);
	}

	void bindItem(int position) {
		ContactUser user = adapter.getItemAt(position);
		String iconName = UrlBuilder.toNullSafeJpgName(user.getUserName());
		// 滚动中只显示已缓存的头像
		if (BitmapCache.isCached(iconName) || adapter.expanded) {
			// The avatar is requested at 130 dip converted to pixels, with the more icon as
			// placeholder while it loads.
			BitmapCache.displayImageScaled(avatarView, iconName, IconCache.getMoreIcon(adapter.activity), true, true,
					AppUtils.dipToPx(adapter.activity, 130.0f));
		} else {
			BitmapCache.setBackground(avatarView, IconCache.getMoreIcon(adapter.activity));
		}
		// Shows the nick, or the user name when the nick is empty.
		nameView.setText(TextUtils.isEmpty(user.getValidNick()) ? user.getUserName() : user.getValidNick());
		// Joins the level name and level progress, for example lev "A" and levCount "12" give "A
		// (12)".
		detailView.setText(user.getRemark() + " (" + user.getSignature() + ")");
		// Falls back to the friend_no_signature string when the user's label is empty.
		signatureView.setText(TextUtils.isEmpty(user.getLabel()) ? adapter.activity.getString(R.string.friend_no_signature) : user.getLabel());
	}

}
