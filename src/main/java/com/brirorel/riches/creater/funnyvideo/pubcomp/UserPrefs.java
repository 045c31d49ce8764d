/*
 * Keeps per-user app state in several SharedPreferences files: account login, plugin login,
 * withdraw details, video positions and assorted flags. The current user comes from getUserName,
 * which prefers the account login and falls back to the plugin login. Login names are stored
 * through a DesCipher round trip. Most other keys carry the user name as a prefix or suffix, so
 * each account keeps its own values. Every write uses commit, which writes synchronously.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.menuinfo.WithdrawInfo;
import com.brirorel.riches.creater.funnyvideo.utils.DesCipher;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserPrefs {
	
	/* 登录信息 */
	private static final String loginInfo = "loginInfo_v2";
	/**
	 * Key names inside the loginInfo file; the plugin file reuses the userName key string, but in
	 * a separate file.
	 */
	private static final String loginUserName = "userName";
	private static final String loginPasswd = "passwd";
	
	/**
	 * 加密字符串.
	 */
	 private static String encrypt(String s) {
		    // Null or empty input is returned unchanged. If the cipher throws, the plain text is
		    // returned and logged, so a stored value may be unencrypted; decrypt handles failure
		    // the same way.
		    String data = s;
		    try {
		      if (!TextUtils.isEmpty(s)) {
		        DesCipher _crypt = new DesCipher(DesCipher.PREFIX);
		        data = _crypt.encrypt(s);
		      }
		    } catch (Exception e) {
		      data = s;
		      Logger.logException(e);
		    }
		    return data;
	}
	
	 /**
	  * Keys are suffixed with the current user name, so user ann writes tel_ann. With no user
	  * logged in the suffix is empty and the key is tel_.
	  */
	 public static void saveWithdrawInfo(Context context, WithdrawInfo withdrawInfo) {
		    String loginNameT = getUserName(context);
		    if (loginNameT == null)
		      loginNameT = "";
		    SharedPreferences pref = context.getSharedPreferences("tixian", Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = pref.edit();
		    String loginName = loginNameT;
		    String truename = "truename_" + loginName; //真实姓名
		    String tel = "tel_" + loginName; //手机号码
		    String bank = "bank_" + loginName;//银行卡信息
		    String alipay = "card_" + loginName;//账号
		    
		    editor.putString(truename, withdrawInfo.getTrueName());
		    editor.putString(tel, withdrawInfo.getTel());
		    editor.putString(bank, withdrawInfo.getBank());
		    editor.putString(alipay, withdrawInfo.getCard());
		    editor.commit();
	 }
	 
	 /**
	   * 保存注册用户账号.
	   * @param context
	   * @param regUserName
	   */
	 public static void saveRegUserName(Context context, String regUserName) {
		    // Stored in plain text in other_params, apart from the encrypted login data.
		    SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = pref.edit();
		    editor.putString("regUserName", regUserName);
		    editor.commit();
	 }
	 
	 
	 /**
	  * No logged-in check: a null user name concatenates as null, so keys become null_42 for video
	  * 42. Logged-out progress is therefore shared under that prefix. User ann and video 42 give
	  * ann_42, the same key getVideoPoint reads.
	  */
	 public static void saveVideoPoint(Context context, String videoId, long videoPoint) {
		    String loginName = getUserName(context);
		    String key = loginName +"_"+ videoId;
		    SharedPreferences pref = context.getSharedPreferences("video_point", Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = pref.edit();
		    editor.putLong(key, videoPoint);
		    editor.commit();
	 }
	
	/**
	 * 保存账号登录信息.
	 * 
	 * @param context
	 * @param userName - 登录账号
	 * @param passwd   - 登录密码 (not kept: nothing reads it back, and the cipher can be undone)
	 */
	public static void saveLogin(Context context, String userName, String passwd) {
		// Null becomes empty and surrounding spaces are trimmed. An empty name is not encrypted,
		// so getUserName then falls back to the plugin login.
		userName = userName == null ? "" : userName;
		
		userName = userName.trim();
		
		userName = encrypt(userName);
		SharedPreferences pref = context.getSharedPreferences(loginInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(loginUserName, userName);
		// Writing null removes a password that an earlier version stored.
		editor.putString(loginPasswd, null);
		editor.commit();
	}
	
	/**
	 * 保存完善个人信息标志.
	 * 
	 * @param context
	 * @param inputed - 是否允许完善个人信息
	 */
	public static void saveWriteInfoFlag(Context context, boolean inputed) {
		
		// Ignored when no user is logged in, because the key needs the user name.
		if (isLoggedIn(context)) {
			String userName = getUserName(context);
			String writeInfoFlag = "writeinfo_" + userName;
			SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(writeInfoFlag, inputed);
			editor.commit();
		}
	}
	
	/**
	 * 读取双向暂停提示标志，并消耗此标志。双向暂停的提示仅显示一次.
	 * 
	 * @param context
	 * @return true需要显示提示，false不显示
	 */
	public static boolean consumeDoublePauseTip(Context context) {
		
		// Not per user. The default is true, so the first call returns true and stores false;
		// every later call returns false.
		SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		boolean tiped = pref.getBoolean("double_pausetip", true);
		if (tiped) {
			saveDoublePauseTip(context, false);
		}
		return tiped;
	}
	
	/**
	 * 获取之前保存的视频播放进度.
	 * 
	 * @param context
	 * @param videoId - 视频Id
	 * @return 当前视频对应的播放进度
	 */
	public static long getVideoPoint(Context context, String videoId) {
		
		String userName = getUserName(context);
		String position = userName + "_" + videoId;
		SharedPreferences pref = context.getSharedPreferences("video_point", Context.MODE_PRIVATE);
		// Returns 0 when no position was saved for this user and video.
		long videoPoint = pref.getLong(position, 0);
		
		return videoPoint;
	}
	
	/**
	 * 解密字符串.
	 */
	private static String decrypt(String s) {
		String data = s;
		try {
			if (!TextUtils.isEmpty(s)) {
				DesCipher _crypt = new DesCipher(DesCipher.PREFIX);
				data = _crypt.decrypt(s);
			}
		} catch (Exception e) {
			data = s;
			Logger.logException(e);
		}
		return data;
	}
	
	/* 插件提供的登录信息  */
	private static final String pluginLoginInfo = "pluginLoginInfo_v2";
	private static final String pluginUserName = "userName";
	private static final String pluginOpenId   = "openId";
	
	/**
	 * 插件登录成功时保存登录信息.
	 * 
	 * @param context
	 * @param openId   - 用户的OpenID
	 * @param userName - 登录昵称
	 */
	public static void savePluginLogin(Context context, String openId, String userName) {
		// Values are not trimmed. A null value passes through encrypt unchanged, and putString
		// with null removes that key.
		SharedPreferences pref = context.getSharedPreferences(pluginLoginInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		openId = encrypt(openId);
		userName  = encrypt(userName);
		editor.putString(pluginOpenId, openId);
		editor.putString(pluginUserName, userName);
		
		editor.commit();
	}
	
	/**
	 * Key in other_params shared by all users, not suffixed with a user name.
	 */
	private static final String infoImg = "infoImg_v3";
	
	/**
	 * 保存信息图片是否可显示的标志.
	 * 
	 * @param context
	 * @param canShow - 标志是否允许展示信息图片
	 */
	public static void saveInfoImgFlag(Context context, boolean canShow) {
		SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(infoImg, canShow);
		editor.commit();
	}
	
	private static final String open_main_pre = "open_main_";
	
	/**
	 * Only logged-in users are checked; otherwise it returns false and records nothing. Days are
	 * compared as yyyy-MM-dd strings in the default time zone, so a last open at 23:50 and a call
	 * at 00:10 the next day count as different days.
	 */
	public static boolean isFirstOpenToday(Context context) {
		
		boolean isFirst = false;
		
		if (isLoggedIn(context)) {
			String userName = getUserName(context);
			long lastOpenTime = 0;
			SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
			lastOpenTime = pref.getLong(open_main_pre + userName, 0);
			
			// The stored time is read before the new time is written, so the first call of a day
			// returns true and a second call that day returns false.
			recordOpenMainTime(context);
			
			if (lastOpenTime == 0) {
				isFirst = true;
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String lastDate = formatter.format(new Date(lastOpenTime));
				Date now = new Date(System.currentTimeMillis());
				String nowDate = formatter.format(now);
				
				if (!nowDate.equals(lastDate)) {
					isFirst = true;
				}
			}
		}
		return isFirst;
	}
	
	/**
	 * 保存双向暂停提示标志.
	 * 
	 * @param context
	 * @param tiped - 是否需要显示
	 */
	private static void saveDoublePauseTip(Context context, boolean tiped) {
		SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("double_pausetip", tiped);
		editor.commit();
	}
	
	/**
	 * 判断完善个人信息是否允许.
	 * 
	 * @param context
	 * @return true 允许，false不允许
	 */
	public static boolean isWriteInfoEnabled(Context context) {
		// Defaults to true for a logged-in user with no saved flag, and is always false when
		// nobody is logged in.
		boolean can = false;
		
		if (isLoggedIn(context)) {
			String username = getUserName(context);
			String key = "writeinfo_" + username;
			SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
			can = pref.getBoolean(key, true);
		}
		
		return can;
	}
	
	/**
	 * Builds the same user-suffixed keys as saveWithdrawInfo; a missing field comes back as an
	 * empty string.
	 */
	public static WithdrawInfo getWithdrawInfo(Context context) {
	    String loginNameT = getUserName(context);
	    if (loginNameT == null)
	      loginNameT = "";
	    SharedPreferences pref = context.getSharedPreferences("tixian", Context.MODE_PRIVATE);
	    String loginName = loginNameT;
	    String truename = "truename_" + loginName;
	    String tel = "tel_" + loginName;
	    String bank = "bank_" + loginName;
	    String alipay = "card_" + loginName;
	    truename = pref.getString(truename, "");
	    tel = pref.getString(tel, "");
	    bank = pref.getString(bank, "");
	    alipay = pref.getString(alipay, "");
	    
	    return new WithdrawInfo(truename, tel, bank, alipay);
	}
	
	/**
	 * 是否允许显示信息图片.
	 * 
	 * @param context
	 * @return true 允许展示信息图片，false不允许
	 */
	public static boolean isInfoImgEnabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		boolean can = pref.getBoolean(infoImg, true);
		return can;
	}
	
	/**
	 * 获取注册用户的账号.
	 * @param context
	 */
	public static String getRegUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
		return sp.getString("regUserName", "");
	}
	
	/**
	 * 获取登录账号.
	 * 
	 * @param context
	 * @return 如果已登录，返回登录账号，否则返回NULL
	 */
	public static String getUserName(Context context) {
		// The account login wins even when a plugin login is also stored. Empty results from both
		// sources are normalized to null.
		String userName = getLoginUserName(context);
		if (TextUtils.isEmpty(userName)) {
			userName = getPluginUserName(context);
			if (TextUtils.isEmpty(userName)) {
				userName = null;
			}
		}

		return userName;
	}
	
	/**
	 * 判断用户是否已经登录.
	 * 
	 * @param context
	 * @return true已登录，false未登录
	 */
	public static boolean isLoggedIn(Context context) {
		boolean loggedIn = false;
		String userName = getUserName(context);
		if (!TextUtils.isEmpty(userName)) {
			loggedIn = true;
		}
		return loggedIn;
	}
	
	/**
	 * 清除账号登录信息.
	 * 
	 * @param context
	 */
	public static void clearLogin(Context context) {
		// Putting null removes the keys from both login files. Withdraw details, video points and
		// per-user flags are left in place.
		SharedPreferences pref = context.getSharedPreferences(loginInfo, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(loginUserName, null);
		editor.putString(loginPasswd, null);
		editor.commit();
		
		pref = context.getSharedPreferences(pluginLoginInfo, Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString(pluginOpenId, null);
		editor.putString(pluginUserName, null);
		editor.commit();
	}
	
	/**
	 * 记录每天打开主页的时间.
	 * 
	 * @param context
	 */
	private static void recordOpenMainTime(Context context) {

		// Writes the open time under a key suffixed with the user name; called by isFirstOpenToday
		// after it has read the previous value.
		if (isLoggedIn(context)) {
			String userName = getUserName(context);
			long time = System.currentTimeMillis();
			SharedPreferences pref = context.getSharedPreferences("other_params", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(open_main_pre + userName, time);
			editor.commit();
		}
	}
	
	/**
	 * 获取登录账号.
	 * 
	 * @param context
	 * @return 已登录访回登录账号，否则返回空串
	 */
	private static String getLoginUserName(Context context) {
		String userName = "";
		SharedPreferences pref = context.getSharedPreferences(loginInfo, Context.MODE_PRIVATE);
		// Missing keys read as empty strings, which decrypt returns unchanged.
		userName = pref.getString(loginUserName, "");
		userName = decrypt(userName);
		return userName;
	}
	
	/**
	 * 获取插件提供的登录账号.
	 * 
	 * @param context
	 * @return 已登录访回登录账号，否则返回空串
	 */
	private static String getPluginUserName(Context context) {
		SharedPreferences pref = context.getSharedPreferences(pluginLoginInfo, Context.MODE_PRIVATE);
		String userName = pref.getString(pluginUserName, "");
		userName = decrypt(userName);
		return userName;
	}
}
