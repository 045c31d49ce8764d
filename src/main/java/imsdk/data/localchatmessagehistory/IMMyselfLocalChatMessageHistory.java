package imsdk.data.localchatmessagehistory;

import app.account.ChatMessageHistory;

/**
 *
 * 当前用户的会话消息记录
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMMyselfLocalChatMessageHistory
{
	
	
	/**
	 * 获取与某用户的会话消息记录中某位置的一条消息
	 * @param customUserID
	 * 目标用户（即发送或接收消息的用户）的自定义账户ID
	 * @param index
	 * 倒序查询位置
	 */
	public static IMChatMessage getChatMessage(String customUserID, int index)
	{
		// The index counts backward from the newest message. Range handling is left to
		// ChatMessageHistory.
		return ChatMessageHistory.getMessage(customUserID, index);
	}
	
	/**
	 * 获取与某用户的会话消息记录中的消息总数
	 * @param customUserID
	 * 目标用户（即发送或接收消息的用户）的自定义账户ID
	 */
	public static long getChatMessageCount(String customUserID)
	{
		return ChatMessageHistory.getCount(customUserID);
	}
	
	/**
	 * 获取与某用户的最新一条的会话消息记录
	 * @param customUserID
	 * 目标用户（即发送或接收消息的用户）的自定义账户ID
	 */
	public static IMChatMessage getLastChatMessage(String customUserID)
	{
		// The newest message is requested through getFirstMessage, and no index is computed here.
		return ChatMessageHistory.getFirstMessage(customUserID);
	}
	
	/**
	 * 获取最后一次错误原因
	 */
	public static String getLastError()
	{
		return ChatMessageHistory.getLastError();
	}
	
	
	
	/**
	 * 删除与某用户之间的会话消息记录
	 * @param customUserID
	 * 目标用户（即发送或接收消息的用户）的自定义账户ID
	 */
	public static void removeAllChatMessage(String customUserID)
	{
		// This returns nothing, so the reason for a failed clear can only be read through
		// getLastError.
		ChatMessageHistory.clearHistory(customUserID);
	}
}
