/*
 * Immutable holder for a group's id, name and member list.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.ArrayList;

/**
 * 笑友分组。id以"fvideo_"开头的是本地分组(机器人、默认分组、陌生人)。
 */
public class UserGroup {
	private String groupId;
	private String groupName;
	private ArrayList<GroupMember> groupers;

	public UserGroup(String groupId, String groupName, ArrayList<GroupMember> groupers) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupers = groupers;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Returns the stored list itself. XiaoYouAdapter builds new UserGroup copies for filtered
	 * views instead of changing this list.
	 */
	public ArrayList<GroupMember> getGroupers() {
		return groupers;
	}
}
