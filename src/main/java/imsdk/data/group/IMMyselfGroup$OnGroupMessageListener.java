package imsdk.data.group;

import android.graphics.Bitmap;

/**
 * Implemented by the app and registered with IMMyselfGroup.setOnGroupMessageListener; bitmaps have
 * separate callbacks for the message with its unique ID, download progress and the bitmap itself,
 * while text and custom messages arrive in one callback each.
 */
public interface IMMyselfGroup$OnGroupMessageListener
{

    /**
     * 接收到bitmap的回调
     * 
     * @param shareBitmap bitmap对象
     * @param groupIdHex 群id
     * @param senderCustomUserID 用户ID
     * @param onActionTimestamp 时间戳
     */
    public abstract void onReceiveBitmap(Bitmap shareBitmap, String groupIdHex, String senderCustomUserID, long onActionTimestamp);

    /**
     * 接收到bitmap消息的回调
     * 
     * @param groupIdHex 群ID（十六进制）
     * @param senderCustomUserID 发送方CustomUserID
     * @param bitmapUniqueIdHex 附件唯一id
     * @param timestamp 消息时间戳
     */
    public abstract void onReceiveBitmapMessage(String groupIdHex, String senderCustomUserID, String bitmapUniqueIdHex, long timestamp);

    /**
     * bitmap下载进度回调
     * 
     * @param progress   下载进度
     * @param groupIdHex 群ID（十六进制）
     * @param senderCustomUserID 发送方CustomUserID
     * @param bitmapMsgTimestamp bitmap消息时间戳
     */
    public abstract void onReceiveBitmapProgress(double progress, String groupIdHex, String senderCustomUserID, long bitmapMsgTimestamp);

    /**
     * 群自定义消息的回调
     * 
     * @param groupIdHex 群ID（十六进制）
     * @param senderCustomUserID 发送方CustomUserID
     * @param customMessage 自定义消息内容
     * @param onActionTimestamp 时间戳
     */
    public abstract void onReceiveCustomMessage(String groupIdHex, String senderCustomUserID, String customMessage, long onActionTimestamp);

    /**
     * 群消息文本回调
     * 
     * @param groupIdHex    群ID（十六进制）
     * @param senderCustomUserID 发送方CustomUserID
     * @param message 消息内容
     * @param timestamp 消息时间戳
     */
    public abstract void onReceiveText(String groupIdHex, String senderCustomUserID, String message, long timestamp);
}
