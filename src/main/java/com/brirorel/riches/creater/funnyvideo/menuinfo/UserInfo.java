/*
 * Holds another user's profile as get_otherUserInfo returns it. Only the fan count and the follow
 * state can change after construction.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

/**
 * Another user's profile as get_otherUserInfo returns it. type is the follow relation between the
 * two users (1 or 3: I follow them); xiaoouCount and xiaofenCount are their follows and fans.
 */
public class UserInfo {
	private final String id;
	private final String userName;
	private final String nick;
	private final int level;
	private final String lev;
	private final String levCount;
	private final int hotCount;
	private final int scoreTotal;
	private final String remark;
	private final int xiaoouCount;
	private int xiaofenCount;
	private int type;

	public UserInfo(String id, String userName, String nick, int level, String lev, String levCount,
			int hotCount, int scoreTotal, String remark, int xiaoouCount, int xiaofenCount, int type) {
		this.id = id;
		this.userName = userName;
		this.nick = nick;
		this.level = level;
		this.lev = lev;
		this.levCount = levCount;
		this.hotCount = hotCount;
		this.scoreTotal = scoreTotal;
		this.remark = remark;
		this.xiaoouCount = xiaoouCount;
		this.xiaofenCount = xiaofenCount;
		this.type = type;
	}

	public String getExtendsId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nick;
	}

	/** 等级 (VIP level), shown through ViewRefresher.postViewState. */
	public int getState() {
		return level;
	}

	/** 等级名称 */
	public String getInfo() {
		return lev;
	}

	/**
	 * getAge returns levCount, getFans returns hotCount and getLikes returns scoreTotal; go by the
	 * field each getter returns, not by its name.
	 */
	public String getAge() {
		return levCount;
	}

	public int getFans() {
		return hotCount;
	}

	public int getLikes() {
		return scoreTotal;
	}

	public String getSignature() {
		return remark;
	}

	public int getFollowCount() {
		return xiaoouCount;
	}

	public int getFansCount() {
		return xiaofenCount;
	}

	/**
	 * Changes only the local count, by one; nothing keeps it at or above zero.
	 */
	public void increaseFansCount() {
		xiaofenCount++;
	}

	public void decreaseFansCount() {
		xiaofenCount--;
	}

	public int getFollowState() {
		return type;
	}

	/**
	 * Any int is stored; the values 1 and 3 mean the current user follows this user.
	 */
	public void setFollowState(int type) {
		this.type = type;
	}
}
