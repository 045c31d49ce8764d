package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;

import am.imsdk.config.ImConfig;
import imsdk.data.IMMyself;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatUtils {

	static DbManager messageStore;

	/**
	 * Parses the sender's username from the message.
	 *
	 * @param message The message as JSON.
	 * @return The sender's username or {@code null}.
	 */
	public static String parseFromUserName(String message) {
		String result = null;
		try {
			JSONArray msgArray = new JSONArray(JsonUtils.wrapJsonArray(message));
			JSONObject msg = msgArray.getJSONObject(0);
			result = msg.getString("fromUserName");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return result;
	}

	/**
	 * Builds the JSON payload sent over IM for a chat message.
	 */
	public static String buildMessageJson(String fromUser, String fromNick, String message, String voice) {
		return "["
				+ "{"
				+ "\"version\":" + "\"1\","
				+ "\"fromUserName\":" + JSONObject.quote(String.valueOf(fromUser)) + ","
				+ "\"fromNick\":" + JSONObject.quote(TextUtils.isEmpty(fromNick) ? "" : fromNick) + ","
				+ "\"content\":" + JSONObject.quote(TextUtils.isEmpty(message) ? "" : message) + ","
				+ "\"voiceUrl\":" + JSONObject.quote(TextUtils.isEmpty(voice) ? "" : voice)
				+ "}"
				+ "]";
	}

	/**
	 * 登出IM系统
	 */
	public static void logoutIm() {
		try {
			IMMyself.logout();
		} catch (Throwable t) {
			Logger.logException(t);
		}
	}

	/**
	 * 初始化IM系统
	 */
	public static void initIm(Context context) {
		try {
			Logger.log("MApplication before IMMyself.init getAppKey:" + IMMyself.getAppKey());
			IMMyself.init(context.getApplicationContext(), ImConfig.getAppKey(), null);
			Logger.log("MApplication after IMMyself.init getAppKey:" + IMMyself.getAppKey());
		} catch (Throwable t) {
			Logger.logException(t);
		}
	}

	/**
	 * Shows a notification to indicate that a new message was received.
	 *
	 * @param context  The context in which to display the notification.
	 * @param from     The sender's username.
	 * @param nickname The sender's nickname.
	 */
	public static void showNotification(Context context, String from, String nickname) {
		String text;
		if (TextUtils.isEmpty(nickname)) {
			text = context.getString(R.string.chat_new_message_notification,
					from);
		} else {
			text = context.getString(R.string.chat_new_message_notification,
					nickname);
		}
		ChatNotifier.showNotification(context,
				R.drawable.ic_notification,
				text,
				context.getString(R.string.app_name),
				text,
				from,
				nickname);
	}

	/**
	 * 登录IM系统
	 */
	public static void loginIm(Context context, boolean chatBilaterally) {
		if (UserPrefs.isLoggedIn(context)) {
			try {
				String fromUname = UserPrefs.getUserName(context);
				IMMyself.setCustomUserID(toImUserId(fromUname));
				IMMyself.setPassword(ImConfig.getPassword());
				IMMyself.login(true, 8, new ImLoginCallback());
				IMMyself.setOnReceiveTextListener(new TextReceiver(context, fromUname));
			} catch (Throwable t) {
				Logger.logException(t);
			}
		}
	}

	/**
	 * Opens a conversation with the specified user.
	 *
	 * @param activity The source page from which to open the conversation.
	 * @param toCode   The recipient's username.
	 * @param level    The recipient's level.
	 */
	public static void openChat(Activitys activity,
	                            String toCode, int level) {
		openChatWithNick(activity, toCode, null, level);
	}

	/**
	 * Opens a conversation with the specified user and nickname.
	 *
	 * @param activity The source page from which to open the conversation.
	 * @param toCode   The recipient's username.
	 * @param toNick   The recipient's nickname.
	 * @param level    The recipient's level.
	 */
	public static void openChatWithNick(Activitys activity,
	                                    String toCode, String toNick, int level) {

		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("toUserName", toCode);
		if (!TextUtils.isEmpty(toNick)) {
			intent.putExtra("toNick", toNick);
		}
		intent.putExtra("toLevel", level);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	/**
	 * 解析fromNick字段
	 *
	 * @return fromNick
	 */
	public static String parseFromNick(String content) {
		String from = null;
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(content));
			JSONObject lastObj = array.getJSONObject(0);
			from = lastObj.getString("fromNick");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return from;
	}

	/**
	 * 解析voiceUrl字段
	 *
	 * @return voiceUrl
	 */
	public static String parseVoiceUrl(String content) {
		String from = null;
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(content));
			JSONObject lastObj = array.getJSONObject(0);
			from = lastObj.getString("voiceUrl");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return from;
	}

	/**
	 * 解析content字段
	 *
	 * @return content
	 */
	public static String parseContent(String content) {
		String from = null;
		try {
			JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(content));
			JSONObject lastObj = array.getJSONObject(0);
			from = lastObj.getString("content");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return from;
	}

	/**
	 * Converts a username to an IM user ID.
	 *
	 * @param fromUname The user's username.
	 * @return The user's IM user ID.
	 */
	public static String toImUserId(String fromUname) {
		return Md5Util.shortMd5(fromUname);
	}

}
