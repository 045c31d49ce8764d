/*
 * Static facade over CustomUserInfoApi for the current user's own custom info: commit uploads a
 * string and returns the operation ID, get and getLastError read values held by CustomUserInfoApi,
 * and isInitialized together with setOnInitializedListener expose its readiness.
 */
package imsdk.data.customuserinfo;

import app.account.CustomUserInfoApi;

import imsdk.data.IMMyself;

/**
 * 用户自定义信息功能
 * 
 */
public final class IMMyselfCustomUserInfo
{
    /**
     * 请求提交自定义信息
     * 
     * @param customInfo 自定义信息
     * @param listener 请求结果监听器
     * @return 本次操作的ID
     */
    public static long commit(String customInfo, IMMyself.OnActionListener listener)
    {
        return CustomUserInfoApi.requestCustomUserInfo(customInfo, listener);
    }
    
    public static String get()
    {
        return CustomUserInfoApi.getCustomUserInfo();
    }
    
    public static String getLastError()
    {
        return CustomUserInfoApi.getLastError();
    }
    
    /**
     * 自定义信息模块是否已经初始化完成
     * 
     * @return true为已初始化，否则为false
     */
    public static boolean isInitialized()
    {
        return CustomUserInfoApi.isInitialized();
    }
    
    /**
     * 设置初始化回调
     * 
     * @param listener 自定义信息模块初始化完成后回调的监听器
     */
    public static void setOnInitializedListener(IMMyself.OnInitializedListener listener)
    {
        CustomUserInfoApi.setInitializedListener(listener);
    }
}
