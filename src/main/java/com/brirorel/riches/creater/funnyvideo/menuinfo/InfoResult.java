/*
 * Holds the current user's profile as one object built from 27 positional values. Every field is
 * final except the friend count, which setXiaoyouCount can replace after a recount.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

/**
 * 用户资料：get_userinfo 的返回字段（UserInfoService 按此顺序构造）.
 */
public class InfoResult {

	/**
	 * Exposed only through getExtendsId.
	 */
	private final String id;
	private final String userName;
	private final int level;
	private final String lev;
	private final String levCount;
	private final String nick;
	private final String signature;
	private final String truename;
	private final String tel;
	private final String weixin;
	private final String email;
	/**
	 * sex and howold are kept as ints and birthday as a String, stored exactly as passed with no
	 * parsing or checks.
	 */
	private final int sex;
	private final String birthday;
	private final int howold;
	private final String bloodType;
	private final String wblog;
	private final String qq;
	private final String workType;
	private final String province;
	private final String city;
	private final String address;
	private final String emcode;
	private final int ways;
	private final int scoreTotal;
	private final int storeCount;
	/**
	 * The only non-final field, so a recount can update the object without rebuilding it.
	 */
	private int xiaoyouCount;
	private final int uploadCount;

	/**
	 * The arguments are positional and many share a type, so two swapped Strings or ints compile
	 * without error. Callers must keep this exact order.
	 */
	public InfoResult(String id, String userName, int level, String lev, String levCount, String nick,
			String signature, String truename, String tel, String weixin, String email, int sex, String birthday,
			int howold, String bloodType, String wblog, String qq, String workType, String province, String city,
			String address, String emcode, int ways, int scoreTotal, int storeCount, int xiaoyouCount,
			int uploadCount) {
		// Values are stored as given, so a null or out-of-range argument is kept unchanged and
		// surfaces through its getter.
		this.id = id;
		this.userName = userName;
		this.level = level;
		this.lev = lev;
		this.levCount = levCount;
		this.nick = nick;
		this.signature = signature;
		this.truename = truename;
		this.tel = tel;
		this.weixin = weixin;
		this.email = email;
		this.sex = sex;
		this.birthday = birthday;
		this.howold = howold;
		this.bloodType = bloodType;
		this.wblog = wblog;
		this.qq = qq;
		this.workType = workType;
		this.province = province;
		this.city = city;
		this.address = address;
		this.emcode = emcode;
		this.ways = ways;
		this.scoreTotal = scoreTotal;
		this.storeCount = storeCount;
		// The starting friend count; it may later be overwritten by setXiaoyouCount.
		this.xiaoyouCount = xiaoyouCount;
		this.uploadCount = uploadCount;
	}

	public String getUserName() {
		return userName;
	}

	public int getLevel() {
		return level;
	}

	public String getLev() {
		return lev;
	}

	public String getLevCount() {
		return levCount;
	}

	public String getNick() {
		return nick;
	}

	public String getSignature() {
		return signature;
	}

	public String getTruename() {
		return truename;
	}

	public String getTel() {
		return tel;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getEmail() {
		return email;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getHowold() {
		return howold;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getWblog() {
		return wblog;
	}

	public String getQq() {
		return qq;
	}

	public String getWorkType() {
		return workType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getEmcode() {
		return emcode;
	}

	public int getScoreTotal() {
		return scoreTotal;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public int getXiaoyouCount() {
		return xiaoyouCount;
	}

	public int getUploadCount() {
		return uploadCount;
	}

	// 用户 id；分享链接里作推广 id
	public String getExtendsId() {
		return id;
	}

	// 当前用户：小友数量按服务器列表和聊天记录重新统计
	public void setXiaoyouCount(int xiaoyouCount) {
		this.xiaoyouCount = xiaoyouCount;
	}
}
