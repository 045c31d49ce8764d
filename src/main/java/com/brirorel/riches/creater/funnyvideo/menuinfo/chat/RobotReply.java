/*
 * Holds one robot keyword and its reply lines. The ordering compares only keyword lengths, so
 * sorting puts longer keywords first.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import java.util.ArrayList;

/**
 * 人工智能机器人回复描述类
 *
 */
public class RobotReply implements Comparable {
	private String keyword;
	private ArrayList replies;

	public RobotReply(String keyword) {
		this.keyword = keyword;
		replies = new ArrayList();
	}

	/**
	 * 比较关键字的长度，关键字长的为大；长度相同的为相等；反之为小
	 *
	 * @param other 比较的对象
	 * @return 大于返回-1，等于返回0，小于返回1
	 */
	public int compareLength(RobotReply other) {
		if (getKeyword().length() > other.getKeyword().length()) {
			return -1;
		} else if (getKeyword().length() < other.getKeyword().length()) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 获取关键字
	 *
	 * @return 关键字
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * 添加一条回复
	 *
	 * @param reply 待添加的回复
	 */
	public void addReply(String reply) {
		replies.add(reply);
	}

	/**
	 * 获取所有的回复
	 *
	 * @return 所有的回复
	 */
	public ArrayList getReplies() {
		return replies;
	}

	/**
	 * 获取回复的数量
	 *
	 * @return 回复的数量
	 */
	public int getReplyCount() {
		return replies.size();
	}

	@Override
	public int compareTo(Object another) {
		// Comparing with anything that is not a RobotReply throws ClassCastException.
		RobotReply rp = (RobotReply) another;
		return compareLength(rp);
	}

	/**
	 * 随机取一个回复
	 *
	 * @return 随机取到的回复
	 */
	public String pickRandomReply() {
		// Math.random() is below 1, so i lies in 0..size-1; the bound check matters only with no
		// replies, where i is 0 and an empty string is returned.
		int i = (int) (replies.size() * Math.random());
		return replies.size() > i ? (String) replies.get(i) : "";
	}


	@Override
	public String toString() {
		return "key:" + keyword + ",values:" + replies;
	}
}
