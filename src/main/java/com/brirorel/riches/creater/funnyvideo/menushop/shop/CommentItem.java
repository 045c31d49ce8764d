/*
 * Immutable holder for one product review: user name, time and content strings, plus a numeric
 * rate.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

/**
 * 商品评价, one row of get_goodscomment.
 */
public class CommentItem {

	private String userName;
	private String commTime;
	private String content;
	private double rate;

	public CommentItem(String userName, String commTime, String content, double rate) {
		this.userName = userName;
		this.commTime = commTime;
		this.content = content;
		this.rate = rate;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommTime() {
		return commTime;
	}

	public String getContent() {
		return content;
	}
}
