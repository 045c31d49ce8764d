package imsdk.data;

/**
 * 通知App自动登入的过程
 */
public interface IMMyself$OnAutoLoginListener{
    /**
     * 开始后台自动登入时触发。
     */
    void onAutoLoginBegan();

    /**
     * 自动登入成功时触发
     */
    void onAutoLoginSuccess();

    /**
     * 自动登入失败时触发
     * @param isRegistered 通行证是否注册过。
     */
    void onAutoLoginFailure(boolean isRegistered);
}
