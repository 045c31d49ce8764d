package imsdk.data;

/**
 * 接收消息时调用
 */
public interface IMMyself$OnReceiveTextListener{
    /**
     * 接收到文字消息触发回调。
     * @param message             消息内容
     * @param senderCustomUserID  发送者的通行证
     * @param time                服务器记录的时间
     */
    void onReceiveText(String message, String senderCustomUserID, long time);
    /**
     * 接收到自定义系统消息触发回调。
     * @param message     消息内容
     * @param time        服务器记录的时间
     */
    void onReceiveSystemText(String message, long time);
}
