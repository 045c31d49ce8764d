package imsdk.data;

import app.account.AccountManager;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 这个类的接口用来处理跟用户自己有关的行为。
 */
public class IMMyself {
    /**
     * 初始化即时通讯SDK。
     * @param context 上下文
     * @param appKey 应用的AppKey
     * @param listener 自动登入回调接口
     * @return 是否完成初始化
     * @see IMMyself$OnAutoLoginListener
     */
    public static boolean init(Context context, String appKey, IMMyself$OnAutoLoginListener listener) {
        // Every method here forwards its arguments unchanged to AccountManager and keeps no state
        // of its own. Handling of null, empty or repeated input is therefore decided there.
        return AccountManager.init(context, appKey, listener);
    }

    /**
     * 把全局的IMMyselfListener设置为自己的回调，开发者可以重写回调中的方法，处理相关行为。
     * @param listener 侦听接口
     * @see IMMyself$IMMyselfListener
     */
    public static void setListener(IMMyself$IMMyselfListener listener) {
        // This is the single global listener. The narrower setters below register separately, and
        // AccountManager decides whether both fire for one event.
        AccountManager.setListener(listener);
    }

    /**
     * 获得 即时通讯模块 登入状态
     * @return 登入状态
     */
    public static IMMyself$LoginStatus getLoginStatus() {
        return AccountManager.getLoginStatus();
    }

    /**
     * 设置登录状态改变时的回调方法
     * @param listener 回调方法
     */
    public static void setOnLoginStatusChangedListener(IMMyself$OnLoginStatusChangedListener listener) {
        AccountManager.setOnLoginStatusChangedListener(listener);
    }

    /**
     * 当前登入状态
     * @return 是否登入
     */
    public static boolean isLogined(){
        return AccountManager.isLogined();
    }

    /**
     * 获得当前的自定义ID。即通行证ID。
     * @return 自定义ID
     */
    public static String getCustomUserID(){
        return AccountManager.getCustomUserID();
    }

    /**
     * 获得当前的密码。
     * @return 密码
     */
    public static String getPassword() {
        // Returns whatever password AccountManager currently holds, not a value checked against
        // the server.
        return AccountManager.getPassword();
    }

    /**
     * 设置自定义id，相当于通行证的用户名。
     * @param customUserID 自定义ID
     * @return 是否成功
     */
    public static boolean setCustomUserID(String customUserID){
        return AccountManager.setCustomUserID(customUserID);
    }

    /**
     * 设置通行证密码。
     * @param password 通行证密码
     * @return 是否成功
     */
    public static boolean setPassword(String password) {
        return AccountManager.setPassword(password);
    }

    /**
     * 开始录音。
     * @param soundPath  音频的本地路径
     * @return 是否成功
     */
    public static boolean startRecording(String soundPath){
        return AccountManager.startRecording(soundPath);
    }

    /**
     * 结束录音并根据isSend决定是否发送。
     * @param isSend      是否发送录音
     * @param listener       回调接口
     */
    public static long stopRecording(boolean isSend, long sendGroupID, final IMMyself$OnActionListener listener){
        // sendGroupID and the returned long pass straight through. Their meaning comes from
        // AccountManager.
        return AccountManager.stopRecording(isSend, sendGroupID, listener);
    }

    /**
     * 发送bitmap到特定用户。
     * @param bitmap      Bitmap
     * @param toCustomUserID  接收者的通行证
     * @param listener       事件回调接口
     */
    public static long sendBitmap(Bitmap bitmap, String toCustomUserID, long sendGroupID, final IMMyself$OnActionProgressListener listener){
        // Progress is reported through the listener. The returned long is AccountManager's value.
        return AccountManager.sendBitmap(bitmap, toCustomUserID, sendGroupID, listener);
    }

    /**
     * 发送文字消息。
     * @param text        消息文字内容
     * @param toCustomUserID  接收者的通行证
     * @param listener    事件回调接口
     */
    public static long sendText(String text, String toCustomUserID, long time, final IMMyself$OnActionListener listener){
        // The time argument is passed through unchanged alongside the text.
        return AccountManager.sendText(text, toCustomUserID, time, listener);
    }

    /**
     * Overload without time or listener. It calls a separate AccountManager overload, which sets
     * the defaults.
     */
    public static long sendText(String text, String toCustomUserID){
        return AccountManager.sendText(text, toCustomUserID);
    }
    
    /**
     * 修改通行证密码
     * @param oldPassword  原来的密码
     * @param newPassword  新的密码
     * @param listener        回调
     * @see IMMyself$OnActionListener
     */
    public static void modifyPassword(String oldPassword, String newPassword ,long time ,final IMMyself$OnActionListener listener){
        AccountManager.modifyPassword(oldPassword, newPassword, time, listener);
    }
    
    /**
     * Same as above but without a time argument. The defaults are decided in AccountManager.
     */
    public static void modifyPassword(String oldPassword, String newPassword ,final IMMyself$OnActionListener listener){
        AccountManager.modifyPassword(oldPassword, newPassword, listener);
    }

    /**
     * 注册通行证。
     * @param listener     回调
     * @see IMMyself$OnActionListener
     */
    public static long register(final long customUserID, final IMMyself$OnActionListener listener){
        // Takes the ID as a long, unlike setCustomUserID, which takes a String.
        return AccountManager.register(customUserID, listener); 
    }

    /**
     * 登入即时通讯SDK。
     * @return 登入结果
     */
    public static long login(){
        // Overload with no arguments or callback. The outcome is only in the returned long.
        return AccountManager.login();
    }

    /**
     * 登入即时通讯SDK。
     * @param listener        登入回调
     * @see IMMyself$OnActionListener
     */
    public static long login(boolean isUserQuit , long isUserTriggered , IMMyself$OnActionListener listener){
        // isUserTriggered is a long and is forwarded as-is together with isUserQuit.
        return AccountManager.login(isUserQuit, isUserTriggered, listener);
    }

    /**
     * 登出即时通讯SDK。
     */
    public static void logout(){
        AccountManager.logout();
    }

    /**
     * 设置和服务器连接状态改变时的回调
     */
    public static void setOnConnectionChangedListener(IMMyself$OnConnectionChangedListener listener){
        AccountManager.setOnConnectionChangedListener(listener);
    }

    /**
     * 获得AppKey
     */
    public static String getAppKey(){
        return AccountManager.getAppKey();
    }

    /**
     * 设置收到文字消息和系统消息触发回调
     * @param listener                文字消息和系统消息触发回调
     */
    public static void setOnReceiveTextListener(IMMyself$OnReceiveTextListener listener){
        AccountManager.setOnReceiveTextListener(listener);
    }

    /**
     * 设置收到图片消息触发回调
     * @param listener             图片消息触发回调
     */
    public static  void setOnReceiveBitmapListener(IMMyself$OnReceiveBitmapListener listener){
        AccountManager.setOnReceiveBitmapListener(listener);
    }
}
