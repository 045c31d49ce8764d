package imsdk.data.recentcontacts;

import app.account.ConversationManager;
import app.im.history.RecentContacts;

import imsdk.data.IMSDK;

import java.util.ArrayList;

/**
 * 
 * 最近联系人管理类
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMMyselfRecentContacts
{

	/**
	 * 获取清除所有的未读会话消息
	 */
	public static boolean clearUnreadChatMessage()
	{
		// This clears unread messages for every conversation. The boolean result comes from
		// ConversationManager as is.
		return ConversationManager.clearAll();
	}
	
	/**
	 * 获取清除与某用户的未读会话消息
	 * @param customUserID
	 * 用户ID
	 */
	public static boolean clearUnreadChatMessage(String customUserID)
	{
		return ConversationManager.clearConversation(customUserID);
	}
	
	/**
	 * 获取最后一次错误原因
	 */
	public static String getLastError()
	{
		return ConversationManager.getLastError();
	}
	
	/**
	 * 获取所有未读会话消息总数
	 */
	public static long getUnreadChatMessageCount()
	{
		// The total is returned as a long. The per-user overload also returns a long.
		return ConversationManager.getTotalCount();
	}
	
	/**
	 * 获取与某用户未读会话消息总数
	 * @param customUserID
	 * 用户ID
	 */
	public static long getUnreadChatMessageCount(String customUserID)
	{
		return ConversationManager.getCount(customUserID);
	}
	
	/**
	 * 获取最近联系人中指定位置下的用户
	 * @param location
	 * 指定位置
	 */
	public static String getUser(int location)
	{
		// location indexes the recent contact list and is passed on unchecked.
		return ConversationManager.getConversation(location);
	}
	
	/**
	 * 获取用户列表
	 */
	public static ArrayList getUsersList()
	{
		// The list is a raw ArrayList, so callers must cast its elements.
		return ConversationManager.getConversations();
	}
	
	/**
	 * 从最近联系人列表中移除某用户
	 * @param customUserID
	 * 用户ID
	 */
	public static boolean removeUser(String customUserID)
	{
		// 只有在最近联系人中的用户才移除，移除后保存
		if (!ConversationManager.containsConversation(customUserID)) {
			return false;
		}
		boolean removed = RecentContacts.getInstance().removeUser(customUserID);
		RecentContacts.getInstance().saveFile();
		return removed;
	}
	
	/**
	 * 设置最近回话的用户接收到新消息时的回调函数
	 * @param onDataChangedListener
	 * 接收到一条未读消息的回调
	 */
	public static void setOnDataChangedListener(IMSDK.OnDataChangedListener onDataChangedListener)
	{
		// One listener covers all recent contacts, not a single user.
		ConversationManager.setDataListener(onDataChangedListener);
	}
}
