package imsdk.data;

import android.graphics.Bitmap;

/**
 * 收到图片时调用
 */
public interface IMMyself$OnReceiveBitmapListener{
    /**
     * 收到大图消息时触发回调
     * @param bitmapID             资源名字
     * @param senderCustomUserID   发送者的通行证
     * @param time                 服务器记录的时间
     */
    void onReceiveBitmapMessage(String bitmapID, String senderCustomUserID, long time);

    /**
     * 接收大图消息中，传递进度。
     * @param progress             进度
     * @param bitmapID             资源名字
     * @param senderCustomUserID   发送者的通行证
     * @param time                 服务器记录的时间
     */
    void onReceiveBitmapProgress(double progress, String bitmapID, String senderCustomUserID, long time);

    /**
     * 接收到大图消息时触发
     * @param bitmap               接收到的图片
     * @param bitmapID             资源名字
     * @param senderCustomUserID   发送者的通行证
     * @param time                 服务器记录的时间
     */
    void onReceiveBitmap(Bitmap bitmap, String bitmapID, String senderCustomUserID, long time);
}
