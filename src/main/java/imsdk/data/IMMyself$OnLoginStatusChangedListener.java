package imsdk.data;

/**
 * 登录状态改变时调用
 */
public interface IMMyself$OnLoginStatusChangedListener {
    /**
     * 登录状态改变时触发
     * @param oldStatus 原先状态
     * @param newStatus 新状态
     */
    void onLoginStatusChanged(IMMyself$LoginStatus oldStatus, IMMyself$LoginStatus newStatus);
}
