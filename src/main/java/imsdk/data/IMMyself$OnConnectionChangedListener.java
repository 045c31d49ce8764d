package imsdk.data;

/**
 * 和服务器连接变化时调用
 */
public interface IMMyself$OnConnectionChangedListener{
    /**
     * 断开和服务器连接时触发。
     * @param supportReconnect 是否支持后台重新连接。
     */
    void onDisconnected(boolean supportReconnect);

    /**
     * 重新打开和服务重连接成功时触发
     */
    void onReconnected();
}
