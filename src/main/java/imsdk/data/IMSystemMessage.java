/*
 * Holds one system message: its text, which starts empty, and the server's send time, which stays
 * 0 until it is set.
 */
package imsdk.data;

/**
 * 文字消息类，没有序列号，没有userId, 代表系统发送的消息
 */
public final class IMSystemMessage {
    /**
     * 消息内容
     */
    public String mContent = "";
    /**
     * 服务器设置的时间
     */
    public long mServerSendTime;

    public IMSystemMessage() {
    }
}
