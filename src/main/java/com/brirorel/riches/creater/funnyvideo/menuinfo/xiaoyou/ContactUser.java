/*
 * Combines a contact's server profile with local chat state. The getters keep names that do not
 * match the fields they return. Only the unread count and last message time have setters, so local
 * chat updates can change them in place.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

/**
 * 一个笑友：服务器返回的资料(id, userName, nick, level, lev, levCount, hotCount, remark, type)
 * 加上本地聊天记录的未读数和最后消息时间。
 */
public class ContactUser {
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

	public ContactUser(String userId, String userName, String nick, int level, String lev, String levCount, int hotCount, String remark, int type, int unreadCount, long lastMessageTime) {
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
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns nick as stored, which may be empty. Callers such as ChildRow fall back to the user
	 * name themselves.
	 */
	public String getValidNick() {
		return nick;
	}

	// 等级
	public int getGender() {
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

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * One of the two setters, so the unread count can be updated without rebuilding the contact.
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public long getLastMessageTime() {
		return lastMessageTime;
	}

	/**
	 * Updated alongside the unread count when new local chat data arrives.
	 */
	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}
}
