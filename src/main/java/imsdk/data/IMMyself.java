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
     * @see IMMyself.OnAutoLoginListener
     */
    public static boolean init(Context context, String appKey, IMMyself.OnAutoLoginListener listener) {
        // Every method here forwards its arguments unchanged to AccountManager and keeps no state
        // of its own. Handling of null, empty or repeated input is therefore decided there.
        return AccountManager.init(context, appKey, listener);
    }

    /**
     * 把全局的IMMyselfListener设置为自己的回调，开发者可以重写回调中的方法，处理相关行为。
     * @param listener 侦听接口
     * @see IMMyself.IMMyselfListener
     */
    public static void setListener(IMMyself.IMMyselfListener listener) {
        // This is the single global listener. The narrower setters below register separately, and
        // AccountManager decides whether both fire for one event.
        AccountManager.setListener(listener);
    }

    /**
     * 获得 即时通讯模块 登入状态
     * @return 登入状态
     */
    public static IMMyself.LoginStatus getLoginStatus() {
        return AccountManager.getLoginStatus();
    }

    /**
     * 设置登录状态改变时的回调方法
     * @param listener 回调方法
     */
    public static void setOnLoginStatusChangedListener(IMMyself.OnLoginStatusChangedListener listener) {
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
    public static long stopRecording(boolean isSend, long operateTime, final IMMyself.OnActionListener listener){
        return AccountManager.stopRecording(isSend, operateTime, listener);
    }

    /**
     * 发送bitmap到特定用户。
     * @param bitmap      Bitmap
     * @param toCustomUserID  接收者的通行证
     * @param listener       事件回调接口
     */
    public static long sendBitmap(Bitmap bitmap, String toCustomUserID, long timeoutSeconds, final IMMyself.OnActionProgressListener listener){
        // Progress is reported through the listener. The returned long is AccountManager's value.
        return AccountManager.sendBitmap(bitmap, toCustomUserID, timeoutSeconds, listener);
    }

    /**
     * 发送文字消息。
     * @param text        消息文字内容
     * @param toCustomUserID  接收者的通行证
     * @param listener    事件回调接口
     */
    public static long sendText(String text, String toCustomUserID, long time, final IMMyself.OnActionListener listener){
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
     * @see IMMyself.OnActionListener
     */
    public static void modifyPassword(String oldPassword, String newPassword ,long time ,final IMMyself.OnActionListener listener){
        AccountManager.modifyPassword(oldPassword, newPassword, time, listener);
    }
    
    /**
     * Same as above but without a time argument. The defaults are decided in AccountManager.
     */
    public static void modifyPassword(String oldPassword, String newPassword ,final IMMyself.OnActionListener listener){
        AccountManager.modifyPassword(oldPassword, newPassword, listener);
    }

    /**
     * 注册通行证。
     * @param listener     回调
     * @see IMMyself.OnActionListener
     */
    public static long register(final long timeoutSeconds, final IMMyself.OnActionListener listener){
        return AccountManager.register(timeoutSeconds, listener); 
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
     * @see IMMyself.OnActionListener
     */
    public static long login(boolean isAutoSignUp , long timeoutSeconds , IMMyself.OnActionListener listener){
        return AccountManager.login(isAutoSignUp, timeoutSeconds, listener);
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
    public static void setOnConnectionChangedListener(IMMyself.OnConnectionChangedListener listener){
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
    public static void setOnReceiveTextListener(IMMyself.OnReceiveTextListener listener){
        AccountManager.setOnReceiveTextListener(listener);
    }

    /**
     * 设置收到图片消息触发回调
     * @param listener             图片消息触发回调
     */
    public static  void setOnReceiveBitmapListener(IMMyself.OnReceiveBitmapListener listener){
        AccountManager.setOnReceiveBitmapListener(listener);
    }

    /**
     * 用这个类集中处理在SDK中发生的事件。
     */
    public interface IMMyselfListener {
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

    /**
     * 用户自己的登录状态的枚举类
     */
    public enum LoginStatus {
        /**
         * The codes are sparse, with no 3 or 5–10. Logined is 11 although its ordinal is 4, so compare
         * with getValue.
         */
        None(0),
        Logining(1),
        Reconnecting(2),
        AutoLogining(4),
        Logined(11);

        private final int value;

        private LoginStatus(int _value) {
            this.value = _value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * 该类作为回调方法的参数，通知回调的触发结果
     */
    public interface OnActionListener {
        /**
         * 操作成功触发该方法
         */
        void onSuccess();
        /**
         * 操作失败触发该方法
         * @param errorMessage 错误信息
         */
        void onFailure(String errorMessage);
    }

    /**
     * 这个类作为回调方法的参数，通知回调的触发结果
     */
    public interface OnActionProgressListener {
        /**
         * 操作成功触发该方法
         */
        void onSuccess();
        /**
         * 操作失败触发该方法
         * @param errorMessage 错误信息
         */
        void onFailure(String errorMessage);
        /**
         * 用来告知进度
         * @param progress 进度
         */
        void onProgress(double progress);
    }

    /**
     * 这个类作为回调方法的参数，通知回调的触发结果。
     * 同时在成功时返回一个结果。
     */
    public interface OnActionResultListener {
        /**
         * 操作成功触发该方法
         * @param obj object对象
         */
        void onSuccess(Object obj);

        /**
         * 操作失败触发该方法
         * @param errorMessage 错误信息
         */
        void onFailure(String errorMessage);
    }

    /**
     * 通知App自动登入的过程
     */
    public interface OnAutoLoginListener{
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

    /**
     * 和服务器连接变化时调用
     */
    public interface OnConnectionChangedListener{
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

    /**
     * 初始化完毕时调用
     */
    public interface OnInitializedListener{
        /**
         * 当初始化完毕之后触发的回调
         */
        void onInitialized();
    }

    /**
     * 登录状态改变时调用
     */
    public interface OnLoginStatusChangedListener {
        /**
         * 登录状态改变时触发
         * @param oldStatus 原先状态
         * @param newStatus 新状态
         */
        void onLoginStatusChanged(IMMyself.LoginStatus oldStatus, IMMyself.LoginStatus newStatus);
    }

    /**
     * 收到图片时调用
     */
    public interface OnReceiveBitmapListener{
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

    /**
     * 接收消息时调用
     */
    public interface OnReceiveTextListener{
        /**
         * 接收到文字消息触发回调。
         * @param message             消息内容
         * @param senderCustomUserID  发送者的通行证
         * @param time                服务器记录的时间
         */
        void onReceiveText(String message, String senderCustomUserID, long time);
        /**
         * 接收到自定义系统消息触发回调。
         * @param message     消息内容
         * @param time        服务器记录的时间
         */
        void onReceiveSystemText(String message, long time);
    }
}
