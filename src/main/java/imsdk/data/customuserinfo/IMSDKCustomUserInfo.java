/*
 * Static facade over UserInfoManager for other users' custom info: request fetches one user's info
 * asynchronously and returns an operation ID, get reads the value already held locally, and
 * data-changed listeners report updates.
 */
package imsdk.data.customuserinfo;

import app.account.UserInfoManager;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

/**
 * 自定义用户信息模块，能够获取任意用户的自定义信息
 * 
 */
public final class IMSDKCustomUserInfo
{
    /**
     * Listeners are added per user ID but removed by listener alone, so one removal call takes a
     * listener off without naming a user.
     */
    public static void addOnDataChangedListener(String customUserId, IMSDK.OnDataChangedListener listener)
    {
        UserInfoManager.addOnDataChangedListener(customUserId, listener);
    }
    
    /**
     * 获取指定用户的自定义信息
     * 
     * @param customUserId 用户ID
     * @return 用户自定义信息
     */
    public static String get(String customUserId)
    {
        // The custom info is read through UserInfoManager.getSignature, so it is the same stored
        // value that method returns for this user.
        return UserInfoManager.getSignature(customUserId);
    }
    
    public static String getLastError()
    {
        return UserInfoManager.getLastError();
    }
    
    public static void removeOnDataChangedListener(IMSDK.OnDataChangedListener listener)
    {
        UserInfoManager.removeOnDataChangedListener(listener);
    }
    
    /**
     * 请求指定的用户自定义信息
     * 
     * @param customUserId 需要获取信息的用户ID
     * @param listener 请求结果监听器
     * @return 本次操作的ID
     */
    public static long request(String customUserId, IMMyself.OnActionListener listener)
    {
        return UserInfoManager.requestCustomUserInfo(customUserId, listener);
    }
}
