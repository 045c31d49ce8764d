/*
 * Adapter for the grouped contact list. setGroups keeps the full list in allGroups. The keyword,
 * the mode and new data each trigger applyFilter, which rebuilds groups, the list every count,
 * getter and view method reads, and then notifies the list. Rows reuse HeaderHolder and
 * FriendItemHolder through view tags. Expanding and collapsing go through the activity's
 * groupListView, so that view must exist before setGroups is asked to expand.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

/**
 * 笑友分组列表。显示的分组由全部分组经筛选弹窗(showGroup)和搜索词(filterByKeyword)过滤得到；
 * 长按服务器分组的标题可改名或删除。
 */
public class XiaoYouAdapter extends BaseExpandableListAdapter implements View.OnLongClickListener {

	final XiaoYouActivity activity;
	final LayoutInflater inflater;
	Dialog loadingDialog;
	// 列表静止时才加载头像
	boolean loaded = true;

	private ArrayList<UserGroup> allGroups = new ArrayList<UserGroup>();
	private ArrayList<UserGroup> groups = new ArrayList<UserGroup>();
	/**
	 * Starts at 1 and keyword starts null, so the first filter pass shows every group unchanged.
	 */
	private int groupMode = 1;
	private String keyword;

	public XiaoYouAdapter(XiaoYouActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * The given list is kept as is. With expandAll, each group is expanded by its position in the
	 * filtered list.
	 */
	public void setGroups(ArrayList list, boolean expandAll) {
		allGroups = list;
		applyFilter();
		if (expandAll) {
			for (int i = 0; i < groups.size(); i++) {
				expandGroup(i);
			}
		}
	}

	public void filterByKeyword(String keyword) {
		this.keyword = keyword;
		applyFilter();
	}

	/**
	 * 1全部，2我的笑偶(我关注的)，3我的笑粉(关注我的)，4陌生笑友。
	 */
	public void showGroup(int mode) {
		groupMode = mode;
		applyFilter();
	}

	/**
	 * An empty keyword skips the text test. Otherwise nameless members fail, which keeps
	 * getUserName non-null for contains. The others pass if the user name, nick or remark name
	 * contains the keyword, case-sensitive. Then the mode decides: for example, mode 3 passes type
	 * 2 or 3 and fails type 1. Modes 2 to 4 also drop nameless members, and any other mode passes
	 * everyone.
	 */
	private boolean matches(GroupMember member) {
		if (!TextUtils.isEmpty(keyword)) {
			if (member.hasNoName()) {
				return false;
			}
			String remarkName = member.getLastMessage();
			String nick = member.getValidNick();
			if (!member.getUserName().contains(keyword) && (nick == null || !nick.contains(keyword))
					&& (remarkName == null || !remarkName.contains(keyword))) {
				return false;
			}
		}
		int type = member.getCategory();
		switch (groupMode) {
		case 2:
			return !member.hasNoName() && (type == 1 || type == 3);
		case 3:
			return !member.hasNoName() && (type == 2 || type == 3);
		case 4:
			return !member.hasNoName() && type == 0;
		default:
			return true;
		}
	}

	/**
	 * Mode 1 with no keyword shows the original groups, empty ones included. Any other case builds
	 * copies that hold only the matching members and drops groups left empty, so positions shift
	 * while filtering.
	 */
	private void applyFilter() {
		ArrayList<UserGroup> shown = new ArrayList<UserGroup>();
		for (UserGroup group : allGroups) {
			if (groupMode == 1 && TextUtils.isEmpty(keyword)) {
				shown.add(group);
				continue;
			}
			ArrayList<GroupMember> members = new ArrayList<GroupMember>();
			for (GroupMember member : group.getGroupers()) {
				if (matches(member)) {
					members.add(member);
				}
			}
			if (members.size() > 0) {
				shown.add(new UserGroup(group.getGroupId(), group.getGroupName(), members));
			}
		}
		groups = shown;
		notifyDataSetChanged();
	}

	public void setScrollIdle(boolean idle) {
		loaded = idle;
	}

	public UserGroup getGroupAt(int groupPosition) {
		return groups.get(groupPosition);
	}

	public GroupMember getChildItem(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGroupers().get(childPosition);
	}

	public void collapseGroup(int groupPosition) {
		activity.groupListView.collapseGroup(groupPosition);
	}

	public void expandGroup(int groupPosition) {
		activity.groupListView.expandGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGroupers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupAt(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * Ids are just positions, and hasStableIds reports false, because filtering reindexes the
	 * groups and their children.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_xiaoyou_group, null);
			holder = new HeaderHolder(this);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// The group goes on the title's tag for onLongClick to read. The toggle listener is
		// rebuilt on each bind to capture the current expanded state and position.
		UserGroup group = getGroupAt(groupPosition);
		holder.iconView.setSelected(isExpanded);
		holder.titleView.setText(group.getGroupName());
		holder.subtitleView.setText("(" + group.getGroupers().size() + ")");
		holder.titleView.setTag(group);
		holder.titleView.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPosition));
		holder.titleView.setOnLongClickListener(this);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		FriendItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_xiaoyou, null);
			holder = new FriendItemHolder(this);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendItemHolder) convertView.getTag();
		}
		holder.bindItem(groupPosition, childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 长按分组名：修改或删除服务器上的分组
	@Override
	public boolean onLongClick(View v) {
		// Local groups whose id starts with fvideo_ return false, so the long press is not
		// consumed. Other groups open the dialog and consume it.
		UserGroup group = (UserGroup) v.getTag();
		if (group.getGroupId().startsWith("fvideo_")) {
			return false;
		}
		new XiaoYouDialogHelper(activity).showRemarkDialog(group);
		return true;
	}

}
