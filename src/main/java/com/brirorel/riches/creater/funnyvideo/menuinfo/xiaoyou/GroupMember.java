/*
 * Holds one member of a contact group with the same profile fields as ContactUser plus a remark
 * name. The member's user name decides both how it shows and how it behaves. hasNoName is true for
 * a null or empty user name. Such members skip XiaoYouAdapter's keyword and relationship filters
 * and always open chat when clicked.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.text.TextUtils;

/**
 * 分组里的一个笑友，字段同ContactUser，另有备注名remarkName。没有用户名的成员是机器人。
 */
public class GroupMember {
	private String userId;
	private String userName;
	private String nick;
	private int level;
	private String lev;
	private String levCount;
	private int hotCount;
	private String remark;
	private int type;
	private int unreadCount;
	private long lastMessageTime;
	private String remarkName;

	public GroupMember(String userId, String userName, String nick, int level, String lev, String levCount, int hotCount, String remark, int type, int unreadCount, long lastMessageTime, String remarkName) {
		this.userId = userId;
		this.userName = userName;
		this.nick = nick;
		this.level = level;
		this.lev = lev;
		this.levCount = levCount;
		this.hotCount = hotCount;
		this.remark = remark;
		this.type = type;
		this.unreadCount = unreadCount;
		this.lastMessageTime = lastMessageTime;
		this.remarkName = remarkName;
	}

	public String getUserName() {
		return userName;
	}

	public String getValidNick() {
		return nick;
	}

	// 昵称为空时显示用户名
	public String getDisplayName() {
		// For example, nick "" with user name "u1" gives "u1".
		return TextUtils.isEmpty(nick) ? userName : nick;
	}

	// 等级
	public int getRank() {
		return level;
	}

	// 等级名称
	public String getRemark() {
		return lev;
	}

	// 等级进度
	public String getSignature() {
		return levCount;
	}

	// 关注数
	public int getStatus() {
		return hotCount;
	}

	// 个性签名
	public String getLabel() {
		return remark;
	}

	// 关系类型
	public int getCategory() {
		return type;
	}

	// 备注名
	public String getLastMessage() {
		// Returns remarkName, which XiaoYouAdapter also searches for the keyword.
		return remarkName;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either one marks the member as nameless.
	 */
	public boolean hasNoName() {
		return TextUtils.isEmpty(userName);
	}

	// 机器人和有未读消息的笑友点击后直接进入聊天
	public boolean isChatEnabled() {
		return hasNoName() || unreadCount > 0;
	}
}
