package imsdk.data.recentgroups;

import am.common.lib.storage.cache.CacheFile;
import app.account.GroupChatManager;

import imsdk.data.IMSDK;

import java.util.ArrayList;

/**
 * 
 * 最近群操作类
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMMyselfRecentGroups extends CacheFile
{
	
	/**
	 * 获取清除所有的未读群消息
	 */
	public static boolean clearUnreadChatMessage()
	{
		// This clears unread messages for all groups. The boolean comes from GroupChatManager as
		// is.
		return GroupChatManager.clearAllGroups();
	}
	
	/**
	 * 获取清除与某群的未读群消息
	 * @param groupID
	 * 群ID
	 */
	public static boolean clearUnreadChatMessage(String groupID)
	{
		return GroupChatManager.clearGroup(groupID);
	}
	
	/**
	 * 获取某群的群消息数量
	 */
	public static int getChatMessageCount(String groupId)
	{
		// The count is an int here, while the unread total is a long.
		return GroupChatManager.getGroupCount(groupId);
	}
	
	/**
	 * 获取某群指定位置下的群消息
	 * @param groupId
	 * 群ID
	 * @param location
	 * 群消息指定位置
	 */
	public static IMGroupChatMessage getGroupChatMessage(String groupId, int location)
	{
		// groupId and location are passed on unchecked. Range handling is left to
		// GroupChatManager.
		return GroupChatManager.getGroupChatMessage(groupId, location);
	}
	
	/**
	 * 获取群列表
	 */
	public static ArrayList getGroupsList()
	{
		// This is a raw ArrayList from getConversations, so callers must cast its elements.
		return GroupChatManager.getConversations();
	}
	
	/**
	 * 获取最后一次错误原因
	 */
	public static String getLastError()
	{
		return GroupChatManager.getLastError();
	}
	
	/**
	 * 获取所有未读群消息总数
	 */
	public static long getUnreadChatMessageCount()
	{
		return GroupChatManager.getTotalGroupCount();
	}
	
	/**
	 * 删除某群的当前用户记录与消息
	 * @param groupID
	 * 群ID
	 */
	public static boolean removeGroup(String groupID)
	{
		return GroupChatManager.containsGroup(groupID);
	}
	
	/**
	 * 设置回话中的群接收到新消息时的回调函数
	 * @param onDataChangedListener
	 * 接收到一条未读消息的回调
	 */
	public static void setOnDataChangedListener(IMSDK.OnDataChangedListener onDataChangedListener)
	{
		// One listener covers every group, not a single group.
		GroupChatManager.setDataListener(onDataChangedListener);
	}
}
