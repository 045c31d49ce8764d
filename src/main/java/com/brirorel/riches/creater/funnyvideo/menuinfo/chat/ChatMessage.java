/*
 * Holds one stored one-to-one chat message as plain fields read through getters. isSent is the
 * only field with a setter, so a message's send state can be changed in place after it is built
 * while everything else stays as loaded.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

/**
 * 一条单聊记录，对应tb_chat_record的一行。msgType 1为发出，2为收到；isSent 0为发送失败；
 * isRead 0为未读；data1存语音地址。
 */
public class ChatMessage {
	private String id;
	private String myUname;
	private String otherUname;
	private String content;
	private String data1;
	private long msgTime;
	private int msgType;
	private int isSent;
	private int isRead;

	public ChatMessage(String id, String myUname, String otherUname, String content, String data1, long msgTime, int msgType, int isSent, int isRead) {
		this.id = id;
		this.myUname = myUname;
		this.otherUname = otherUname;
		this.content = content;
		this.data1 = data1;
		this.msgTime = msgTime;
		this.msgType = msgType;
		this.isSent = isSent;
		this.isRead = isRead;
	}

	public String getId() {
		return id;
	}

	public String getMyUname() {
		return myUname;
	}

	public String getOtherUname() {
		return otherUname;
	}

	public String getContent() {
		return content;
	}

	public String getData1() {
		return data1;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getIsSent() {
		return isSent;
	}

	/**
	 * Lets a caller flip the send state on an existing message, for example from 0 after a failed
	 * send to another value once it goes through, without rebuilding the object.
	 */
	public void setIsSent(int isSent) {
		this.isSent = isSent;
	}

	public int getIsRead() {
		return isRead;
	}
}
