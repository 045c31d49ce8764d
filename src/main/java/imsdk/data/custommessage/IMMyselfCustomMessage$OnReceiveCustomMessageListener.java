package imsdk.data.custommessage;

/**
 * Implemented by the app; called only for custom messages addressed to the logged-in user.
 */
public interface IMMyselfCustomMessage$OnReceiveCustomMessageListener
{

    /**
     * 接收自定义消息回调
     * 
     * @param senderCustomUserId 发送者
     * @param customMessage 自定义消息文本信息
     * @param timestamp 消息的时间戳
     */
    public abstract void onReceiveCustomMessage(String senderCustomUserId, String customMessage, long timestamp);
}
