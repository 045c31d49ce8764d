/*
 * Responds to a tap on a member inside a group of the expandable friend list, looking the member
 * up through the activity's list adapter by group and child position.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 点击分组子项的监听类
 */
class XiaoYouChildClickListener implements ExpandableListView.OnChildClickListener {

	final XiaoYouActivity activity;

	XiaoYouChildClickListener(XiaoYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		GroupMember member = activity.listAdapter.getChildItem(groupPosition, childPosition);
		// Members with chat enabled open a chat with their nick and level. Others open the
		// profile screen.
		if (member.isChatEnabled()) {
			String nick = member.getValidNick();
			ChatUtils.openChatWithNick(activity, member.getUserName(),
					nick, member.getRank());
		} else {
			Intent intent = new Intent(activity, InfoDisplayActivity.class);
			intent.putExtra("userName", member.getUserName());
			activity.startActivity(intent);
			AppUtils.overrideTransition(activity);
		}

		// Returning false tells ExpandableListView the click was not consumed, so its default
		// child-click handling still runs.
		return false;
	}

}
