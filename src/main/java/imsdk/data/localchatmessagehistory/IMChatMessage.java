/*
 * Wraps the chat message held in ChatMessage.current at construction time and exposes its fields
 * through read-only getters. When no message was captured, each getter calls EmoticonText.error()
 * and returns a fallback of 0, an empty string or false, so ChatMessage.current must be set before
 * an instance is created.
 */
package imsdk.data.localchatmessagehistory;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessageType;
import app.message.chat.ChatMessage;

/**
 *
 * 会话消息记录中的一条消息
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMChatMessage
{
	
	/**
	 * Set once in the constructor, and null if ChatMessage.current was null then; every getter
	 * checks it first.
	 */
	private ChatMessage mUserMsg;
	
	/** 发送或接收中 */
	public static final int SENDING_OR_RECVING = 1;
	/** 发送/接收成功 */
	public static final int SUCCESS = 0;
	/** 发送失败 */
	public static final int FAILURE = -1;
	
	/**
	 * 构造函数
	 */
	public IMChatMessage()
	{
	    if(ChatMessage.current == null)
	    {
	        EmoticonText.error();
	        return;
	    }
	    
	    // Only the reference is stored, so reassigning ChatMessage.current later does not change
	    // which message this instance reads.
	    this.mUserMsg = ChatMessage.current;
	}
	
	/**
	 * 该条消息的默认发送时间，即在客户端上消息发出的时间戳
	 */
	public final long getClientSendTime()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return 0L;
	    }else
	        return this.mUserMsg.timestamp;
	}
	
	/**
	 * 发送该消息的用户的自定义账户ID
	 */
	public final String getFromCustomUserID()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	        return this.mUserMsg.senderId;
	}
	
	/**
	 * 该消息到达服务器的时间戳
	 */
	public final long getServerSendTime()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return 0L;
	    }else
	        return this.mUserMsg.sendTime;
	}
	
	/**
	 * 该条消息的发送状态
	 */
	public final int getState()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        // A missing message yields 0, the same value as SUCCESS, so the state alone cannot
	        // distinguish it from a successful message.
	        return 0;
	    }else
	        return this.mUserMsg.readStatus;
	}
	
	/**
	 * 消息文本
	 */
	public final String getText()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	    {
	    	// Audio and photo messages return fixed placeholder labels instead of their body;
	    	// every other type returns body as stored.
	    	if (this.mUserMsg.type == ChatMessageType.Audio)
	    		return "语音消息";
	    	else if (this.mUserMsg.type == ChatMessageType.Photo)
	    		return "图片消息";
	    	
	        return this.mUserMsg.body;
	    }
	}
	
	/**
	 * 用户发送给的目标用户自定义ID
	 */
	public final String getToCustomUserID()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return "";
	    }else
	        return this.mUserMsg.peerName;
	}
	
	/**
	 * 是否是收到的消息
	 */
	public final boolean isReceivedMessage()
	{
        if (this.mUserMsg == null)
	    {
	        EmoticonText.error();
	        return false;
	    }else
	        return this.mUserMsg.received;
	}
}
