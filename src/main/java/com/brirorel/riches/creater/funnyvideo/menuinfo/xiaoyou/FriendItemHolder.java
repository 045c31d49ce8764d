/*
 * Binds one friend row of the expandable list: it caches the row's views, fills them from the
 * GroupMember at a given group and child position, and wires the clickable views to a fresh
 * ItemClickListener. It also starts care add and remove requests: sendCareAction shows a progress
 * dialog and runs CareRequestTask2 on a new thread, whose result comes back through
 * CareResultToastRunnable. bindViews must run before bindItem, since every view field starts out
 * null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.HashMap;

class FriendItemHolder {

	final XiaoYouAdapter owner;

	private View itemView;

	private ImageView avatarView;

	private TextView statusView;

	private TextView unreadView;

	private TextView messageView;

	private TextView nameView;

	private TextView detailView;

	private TextView groupNameView;

	private TextView careCountView;

	private TextView signatureView;

	private LinearLayout actionLayout;

	private LinearLayout middleLayout;

	private LinearLayout extraLayout;

	FriendItemHolder(XiaoYouAdapter owner) {
		this.owner = owner;
	}

	// 归位控件
	void bindViews(View view) {
		// Looks every view up once, so later bindItem calls don't search the row again.
		this.itemView = view.findViewById(R.id.item_layout);
		this.avatarView = (ImageView) view.findViewById(R.id.avatar_view);
		this.statusView = (TextView) view.findViewById(R.id.status_view);
		this.unreadView = (TextView) view.findViewById(R.id.unread_view);
		this.messageView = (TextView) view.findViewById(R.id.message_view);
		this.nameView = (TextView) view.findViewById(R.id.name_view);
		this.detailView = (TextView) view.findViewById(R.id.detail_view);
		this.groupNameView = (TextView) view.findViewById(R.id.group_name_view);
		this.careCountView = (TextView) view.findViewById(R.id.care_count_view);
		this.signatureView = (TextView) view.findViewById(R.id.signature_view);
		this.actionLayout = (LinearLayout) view
				.findViewById(R.id.action_layout);
		this.middleLayout = (LinearLayout) view.findViewById(R.id.middle_layout);
		this.extraLayout = (LinearLayout) view.findViewById(R.id.extra_layout);
	}

	// 负责绑定小友控件,判断控件的值,控件背景切换，绑定控件事件监听器
	void bindItem(int groupPosition, int childPosition) {
		GroupMember child = owner.getChildItem(groupPosition,
				childPosition);
		// The row background comes from the member's rank, posted through ViewRefresher.
		applyBackground(child.getRank());
		String iconName = UrlBuilder.toNullSafeJpgName(child.getUserName());
		// The avatar image is loaded when it is already cached or once the adapter's loaded flag
		// is set; otherwise only the placeholder icon is shown. The scaled size is 130 dp
		// converted to pixels for this screen.
		if (BitmapCache.isCached(iconName) || owner.loaded) {
			BitmapCache.displayImageScaled(avatarView, iconName,
					IconCache.getMoreIcon(owner.activity), true, true,
					AppUtils.dipToPx(owner.activity, 130.0f));
		} else {
			BitmapCache.setBackground(avatarView,
					IconCache.getMoreIcon(owner.activity));
		}
		String nickOrMessage = child.getLastMessage();
		// A non-empty last message replaces the display name in the name view.
		nickOrMessage = TextUtils.isEmpty(nickOrMessage) ? child.getDisplayName() : nickOrMessage;
		nameView.setText(nickOrMessage);
		detailView.setText(child.getRemark());
		groupNameView.setText("(" + child.getSignature() + ")");
		String care = owner.activity.getString(R.string.xiaoyou_care_count)
				+ "<font color='#C31E16'>" + child.getStatus()
				+ owner.activity.getString(R.string.xiaoyou_care_post) + "</font>";
		careCountView.setText(Html.fromHtml(care));
		signatureView.setText(TextUtils.isEmpty(child.getLabel()) ? owner.activity
				.getString(R.string.friend_no_signature) : child.getLabel());
		// Category picks the status label: 0 and 2 get the same text, while 1 and 3 each get their
		// own; any other value leaves the view's previous text.
		switch (child.getCategory()) {
		case 0:
		case 2:
			care = "<font color='#C31E16'>"
					+ owner.activity
							.getString(R.string.xiaoyou_care_each_concern)
					+ "</font>" + owner.activity.getString(R.string.add_care);
			statusView.setText(Html.fromHtml(care));
			break;
		case 1:
			statusView.setText(R.string.xiaoyou_care_others_concern_me);
			break;
		case 3:
			statusView.setText(R.string.xiaoyou_care_cancel_care);
			break;
		default:
			break;
		}
		// Unread counts are capped: 5 shows (5), 150 shows (99+), and 0 or less shows the plain
		// label with no count.
		String unread = child.getUnreadCount() > 0 ? child.getUnreadCount() > 99 ? "99+"
				+ ""
				: String.valueOf(child.getUnreadCount())
				: null;
		if (unread != null) {
			unread = owner
					.activity.getString(R.string.unread_message)
					+ "<font color='#FF0000'>" + "(" + unread + ")" + "</font>";
			unreadView.setText(Html.fromHtml(unread));
		} else {
			unreadView.setText(owner.activity
					.getString(R.string.unread_message));
		}
		// A new listener per bind keeps clicks tied to the member currently shown in this row.
		ItemClickListener itemClickListener = new ItemClickListener(this,
				child);
		detailView.setOnClickListener(itemClickListener);
		statusView.setOnClickListener(itemClickListener);
		unreadView.setOnClickListener(itemClickListener);
		messageView.setOnClickListener(itemClickListener);
		// Members without a name lose the three action layouts, and their avatar is replaced by
		// the share icon, overriding the image set above.
		if (child.hasNoName()) {
			actionLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			extraLayout.setVisibility(View.GONE);
			BitmapCache.setBackground(avatarView,
					IconCache.getShareIcon(owner.activity));
		} else {
			actionLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.VISIBLE);
			extraLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the request from the action, the stored user name and the friend's user name; the
	 * progress dialog shown here is closed by CareResultToastRunnable once the thread reports
	 * back.
	 */
	void sendCareAction(GroupMember child, String action) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("action", action);
		param.put("userName", UserPrefs.getUserName(owner.activity));
		param.put("careUserName", child.getUserName());
		ProgressDialogHelper.showProgress(owner.activity,
				R.string.uploading_info, true);
		Thread careThread = new Thread(new CareRequestTask2(this, param));
		careThread.start();
	}
	
    /**
     * The view state for the given type is posted through ViewRefresher, not set directly on the
     * row view here.
     */
    public void applyBackground(int type) {
    	ViewRefresher.postViewState(owner.activity, itemView, type);
    }
}
