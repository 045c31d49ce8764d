/*
 * Wraps the team message held in TeamMessage.current at construction time and exposes its fields
 * through getters, in the same way as the one-to-one chat wrapper. When no message was captured,
 * each getter calls EmoticonText.error() and returns 0, an empty string or false, so
 * TeamMessage.current must be set before an instance is created.
 */
package imsdk.data.recentgroups;

import app.emoticon.EmoticonText;
import app.message.team.TeamMessage;

/**
 * 群消息
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMGroupChatMessage
{

	private TeamMessage mTeamMsg;
	
	/** 发送或接收中 */
	public static final int SENDING_OR_RECVING = 1;
	/** 发送/接收成功 */
	public static final int SUCCESS = 0;
	/** 发送失败 */
	public static final int FAILURE = -1;
	
	/**
	 * 构造函数
	 */
	public IMGroupChatMessage()
	{
	    if (TeamMessage.current == null)
	    {
	        EmoticonText.error();
	        return;
	    }
	    
	    // Only the reference is stored, so reassigning TeamMessage.current later does not affect
	    // this instance.
	    this.mTeamMsg = TeamMessage.current;
	}
	
	/**
	 * 该条消息的默认发送时间，即在客户端上消息发出的时间戳
	 */
	public final long getClientSendTime()
	{
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return 0;
	    }else
	        return this.mTeamMsg.timestamp;
	}
	
	/**
	 * 发送该消息的用户的自定义账户ID
	 */
	public final String getFromCustomUserID()
	{
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	        return this.mTeamMsg.senderId;
	}
	
	/**
	 * 获取群ID
	 */
	public final String getGroupID()
	{
		// The numeric team id is rendered with Long.toHexString, which gives lowercase hex with no
		// leading zeros: 255 becomes "ff", and a negative id such as -1 becomes the 16-digit
		// "ffffffffffffffff".
		if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	        return Long.toHexString(this.mTeamMsg.teamId);
	}
	
	/**
	 * 该消息到达服务器的时间戳
	 */
	public final long getServerSendTime()
	{
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return 0L;
	    }else
	        return this.mTeamMsg.sendTime;
	}
	
	/**
	 * 该条消息的发送状态
	 */
	public final int getStatus()
	{
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return 0;
	    }else
	        return this.mTeamMsg.readStatus;
	}
	
	/**
	 * 消息文本
	 */
	public final String getText()
	{
        // Unlike the one-to-one getText, this checks no message type and returns body as stored.
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	        return this.mTeamMsg.body;
	}
	
	/**
	 * 是否是收到的消息
	 */
	public final boolean isReceivedMessage()
	{
        if (this.mTeamMsg == null)
	    {
	        EmoticonText.error();
	        return false;
	    }else
	        return this.mTeamMsg.received;
	}
}
