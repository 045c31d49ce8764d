/*
 * Immutable pair of a filter code, held as a String, and the label shown for it in the filter
 * popup.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

/**
 * 笑友筛选弹窗的一项：groupId为XiaoYouAdapter.showGroup的编号。
 */
class XiaoYouFilter {
	private String groupId;
	private String name;

	XiaoYouFilter(String groupId, String name) {
		this.groupId = groupId;
		this.name = name;
	}

	String getGroupId() {
		return groupId;
	}

	String getName() {
		return name;
	}
}
