/*
 * Handles clicks on one friend row and owns the remark and group dialog. onClick routes by view id
 * to chat, the group picker, care toggling or JieDuanActivity. The picker fills selectedGroupId
 * and targetGroupId; GroupOptionClickListener changes targetGroupId and SubmitRemarkClickListener
 * reads both. The dialog itself lives in the adapter's shared loadingDialog field.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ItemClickListener implements View.OnClickListener {

	final FriendItemHolder holder;

	private GroupMember friend;

	/**
	 * Id of the group that held the friend when the picker opened; it is compared with
	 * targetGroupId to detect a move.
	 */
	String selectedGroupId;

	String targetGroupId;

	ItemClickListener(FriendItemHolder holder, GroupMember friend) {
		this.holder = holder;
		this.friend = friend;
	}

	final void dismissDialog() {
		// The dialog is stored on the adapter, so a listener on any row closes the same one;
		// clearing the field makes a second call do nothing.
		if (holder.owner.loadingDialog != null) {
			holder.owner.loadingDialog.dismiss();
			holder.owner.loadingDialog = null;
		}
	}

	// 小游控件监听事件event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unread_view:
			// A true result from LoginGuard.requireLogin ends the click with no further action.
			if (LoginGuard.requireLogin(holder.owner.activity)) {
				return;
			}
			// Chatting with oneself is refused by comparing the friend's user name with the stored user
			// name.
			if (friend.getUserName().equals(UserPrefs.getUserName(holder.owner.activity))) {
				Toast.makeText(holder.owner.activity,
						R.string.xiaoyou_cannot_send,Toast.LENGTH_SHORT).show();
				break;
			}
			// The chat opens with the last message if there is one, else the valid nick, else
			// null.
			String message = null;
			if (!TextUtils.isEmpty(friend.getLastMessage())) {
				message = friend.getLastMessage();
			} else if (!TextUtils.isEmpty(friend.getValidNick())) {
				message = friend.getValidNick();
			}
			ChatUtils.openChatWithNick(holder.owner.activity, friend.getUserName(),
					message, friend.getRank());
			break;
		case R.id.message_view:
			showGroupPicker(friend);
			break;
		case R.id.status_view:
			if (LoginGuard.requireLogin(holder.owner.activity)) {
				return;
			}
			// Caring for oneself is refused the same way as chatting with oneself.
			if (friend.getUserName().equals(UserPrefs.getUserName(holder.owner.activity))) {
				Toast.makeText(holder.owner.activity,
						R.string.xiaoyou_cannot_care,Toast.LENGTH_SHORT).show();
				break;
			}
			toggleCare(friend);
			break;
		case R.id.detail_view:
			// The detail view opens JieDuanActivity with the transition set by
			// AppUtils.overrideTransition.
			holder.owner.activity.startActivity(new Intent(holder.owner.activity,
					JieDuanActivity.class));
			AppUtils.overrideTransition(holder.owner.activity);
			break;
		default:
			break;
		}
	}

	// 小游控件“修改分组”监听事件，确认修改分组
	private void showGroupPicker(GroupMember child) {
		// Members without a user name, and members of category 0, get a toast instead of the
		// dialog.
		if (TextUtils.isEmpty(child.getUserName())) {
			Toast.makeText(holder.owner.activity, R.string.xiaoyou_no_username,Toast.LENGTH_SHORT).show();
		} else if (child.getCategory() == 0) {
			Toast.makeText(holder.owner.activity, R.string.cannot_alter_noconcern_remark_group,Toast.LENGTH_SHORT).show();
		} else {
			// Any dialog already open from another row is closed before this one takes the shared
			// field.
			dismissDialog();
			holder.owner.loadingDialog = DialogFactory.newDialog(holder.owner.activity);
			View contentView = holder.owner.inflater.inflate(
					R.layout.xiaoyou_alter_group, null);
			EditText remarkEdit = (EditText) contentView
					.findViewById(R.id.remark_edit);
			String remark = child.getLastMessage();
			remark = TextUtils.isEmpty(remark) ? child.getDisplayName() : remark;
			remarkEdit.setText(remark);
			LinearLayout groupContainer = (LinearLayout) contentView
					.findViewById(R.id.group_container);
			TextView cancel = (TextView) contentView
					.findViewById(R.id.dialog_cancel);
			TextView confirm = (TextView) contentView
					.findViewById(R.id.dialog_confirm);
			final int groupCount = holder.owner.getGroupCount();
			final int lineColor = holder.owner.activity.getResources().getColor(
					R.color.com_text_line);
			String currentGId = null;
			// First pass: the first group that lists the friend by user name sets both ids, so
			// leaving the selection untouched means no move. If no group lists the friend, the ids
			// keep their earlier values.
			for (int i = 0; i < groupCount; i++) {
				final UserGroup group = holder.owner.getGroupAt(i);
				boolean exit = false;
				for (GroupMember groupItem : group.getGroupers()) {
					if (child.getUserName().equals(groupItem.getUserName())) {
						exit = true;
						break;
					}
				}
				if (exit) {
					currentGId = group.getGroupId();
					selectedGroupId = currentGId;
					targetGroupId = currentGId;
					break;
				}
			}
			// Second pass: one option per group, tagged with its id, with a one-pixel separator
			// between options. For example, three groups give three options and two lines. The
			// current group starts highlighted.
			for (int i = 0; i < groupCount; i++) {
				UserGroup group = holder.owner.getGroupAt(i);
				TextView textView = (TextView) holder.owner.inflater.inflate(
						R.layout.xiaoyou_group_item, null);
				textView.setTag(group.getGroupId());
				textView.setOnClickListener(new GroupOptionClickListener(this, textView,
						groupContainer, lineColor));
				textView.setText(group.getGroupName());
				if (group.getGroupId().equals(currentGId)) {
					textView.setBackgroundColor(lineColor);
				}
				groupContainer.addView(textView);
				if (i < groupCount - 1) {
					View lineView = new View(holder.owner.activity);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1);
					lineView.setLayoutParams(params);
					lineView.setBackgroundColor(lineColor);
					groupContainer.addView(lineView);
				}
			}
			cancel.setOnClickListener(new DismissInputClickListener(this, remarkEdit));
			confirm.setOnClickListener(new SubmitRemarkClickListener(this,
					remarkEdit, child));
			holder.owner.loadingDialog.setContentView(contentView);
			holder.owner.loadingDialog.show();
		}
	}

	private void toggleCare(GroupMember child) {
		if (TextUtils.isEmpty(child.getUserName())) {
			Toast.makeText(holder.owner.activity,R.string.xiaoyou_no_username,Toast.LENGTH_SHORT).show();
			return;
		}
		String action = null;
		// Categories 0 and 2 add care and 1 and 3 remove it; any other category sends nothing.
		switch (child.getCategory()) {
		case 0:
		case 2:
			action = "add_care";
			break;
		case 1:
		case 3:
			action = "del_care";
			break;
		default:
			break;
		}
		if (action == null) {
			return;
		}
		// Removal waits for a confirmation dialog whose OK button sends the request through
		// ConfirmDeleteListener; adding care is sent at once.
		if ("del_care".equals(action)) {
			AlertDialog.Builder builder = DialogFactory
					.newAlertBuilder(holder.owner.activity);
			builder.setTitle(R.string.com_notification);
			builder.setMessage(holder.owner.activity.getString(
					R.string.confirm_to_remove_care, child.getDisplayName()));
			builder.setPositiveButton(R.string.com_ok,
					new ConfirmDeleteListener(this, child, action)).setNegativeButton(
					R.string.com_cancel, null).create().show();
		} else {
			holder.sendCareAction(child, action);
		}
	}

}
