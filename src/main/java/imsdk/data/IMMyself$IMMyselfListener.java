package imsdk.data;

import android.graphics.Bitmap;

/**
 * 用这个类集中处理在SDK中发生的事件。
 */
public interface IMMyself$IMMyselfListener {
    /**
     * 操作成功时触发。
     * @param action 执行的操作
     * @param time 服务器记录的时间
     */
    void onActionSuccess(String action, long time);

    /**
     * 操作失败时触发。
     * @param action 执行的操作
     * @param code 失败代码
     * @param serverSendTime 服务器发送结果的时间
     */
    void onActionFailure(String action, String code, long serverSendTime);

    /**
     * 断开和服务器连接时触发。
     * @param supportReconnect 是否支持后台重新连接。
     */
    void onDisconnected(boolean supportReconnect);

    /**
     * 重新打开和服务重连接成功时触发
     */
    void onReconnected();

    /**
     * 接收到文字消息触发回调。
     * @param message 消息内容
     * @param senderCustomUserID 发送者的通行证
     * @param time 服务器记录的时间
     */
    void onReceiveText(String message, String senderCustomUserID, long time);

    /**
     * 接收到自定义系统消息触发回调。
     * @param message 消息内容
     * @param time 服务器记录的时间
     */
    void onReceiveSystemText(String message, long time);

    /**
     * 收到大图消息时触发回调
     * @param fileName 资源名字
     * @param senderCustomUserID   发送者的通行证
     * @param time 服务器记录的时间
     */
    void onReceiveBitmapMessage(String fileName, String senderCustomUserID, long time);

    /**
     * 接收大图消息中，传递进度。
     * @param progress  进度
     * @param fileName 资源名字
     * @param senderCustomUserID  发送者的通行证
     * @param time 服务器记录的时间
     */
    void onReceiveBitmapProgress(double progress, String fileName, String senderCustomUserID, long time);

    /**
     * 接收到大图消息时触发
     * @param bitmap 接收到的图片
     * @param fileName 资源名字
     * @param senderCustomUserID   发送者的通行证
     * @param time 服务器记录的时间
     */
    void onReceiveBitmap(Bitmap bitmap, String fileName, String senderCustomUserID, long time);
}
