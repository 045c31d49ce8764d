package imsdk.data.group;

import app.account.GroupManager;

import android.graphics.Bitmap;

import imsdk.data.IMMyself;

import java.util.ArrayList;

/**
 * 群组模块，可通过此模块获取群组信息、执行群组操作
 * 
 */
public final class IMMyselfGroup
{
    /**
     * 添加群成员
     * 
     * @param groupIdHex 群ID，16进制
     * @param customUserId 用户ID
     * @param listener 状态回调
     * @return 本次操作的ID
     */
    public static long addMemeber(String groupIdHex, String customUserId, IMMyself.OnActionListener listener)
    {
        // Delegates to GroupManager.inviteMember; the outcome arrives through listener.
        return GroupManager.inviteMember(customUserId, groupIdHex, listener);
    }
    
    /**
     * 创建群组请求，并监听结果
     * 
     * @param groupName 群名称
     * @param listener 请求结果监听器
     * @return 本次操作的ID
     */
    public static long createGroup(String groupName, IMMyself.OnActionResultListener listener)
    {
        // The outcome goes to listener; the return value is only the operation ID.
        return GroupManager.createGroup(groupName, listener);
    }
    
    /**
     * 删除群组
     * 
     * @param groupIdHex 群组ID
     * @param listener 状态回调
     * @return 本次操作的ID
     */
    public static long deleteGroup(String groupIdHex, IMMyself.OnActionListener listener)
    {
        // Group IDs here and below are hex strings, as produced by IMGroupInfo.getGroupID.
        return GroupManager.deleteGroup(groupIdHex, listener);
    }
    
    public static String getLastError()
    {
        // Error text kept by GroupManager, shared by the calls in this class that go through it.
        return GroupManager.getLastError();
    }
    
    /**
     * 获取自己所在的群列表
     * 
     * @return 群列表
     */
    public static ArrayList getMyGroupsList()
    {
        // Pass an entry to IMSDKGroup.getGroupInfo to get its details.
        return GroupManager.getJoinedGroupIds();
    }
    
    /**
     * 获取自己拥有的群ID列表
     * 
     * @return 群ID列表
     */
    public static ArrayList getMyOwnGroupIDList()
    {
        // The owned groups, as a separate list from the joined groups.
        return GroupManager.getOwnedGroupIds();
    }
    
    /**
     * 判断指定ID的群组是否在群列表中
     * 
     * @param groupIdHex 群ID
     * @return 是否在群列表中
     */
    public static boolean isGroupInMyList(String groupIdHex)
    {
        return GroupManager.isInGroup(groupIdHex);
    }
    
    /**
     * 群模块是否已经初始化
     * 
     * @return true为已初始化，否则为false
     */
    public static boolean isInitialized()
    {
        return GroupManager.isModuleReady();
    }
    
    /**
     * 判断指定ID的群组是不是自己的群组
     * 
     * @param groupIdHex 被判断的群ID
     * @return 被判断的群是否属于自己
     */
    public static boolean isMyOwnGroup(String groupIdHex)
    {
        return GroupManager.isOwnGroup(groupIdHex);
    }
    
    /**
     * 退出群组请求，并监听状态
     * 
     * @param groupIdHex 需要退出的群ID
     * @param listener 状态回调监听器
     * @return 本次操作的ID
     */
    public static long quitGroup(String groupIdHex, IMMyself.OnActionListener listener)
    {
        return GroupManager.quitGroup(groupIdHex, listener);
    }
    
    /**
     * 移除群成员
     * 
     * @param groupIdHex 群id
     * @param customUserId 需要移除的用户id
     * @param listener 请求结果监听器
     * @return 本次操作的ID
     */
    public static long removeMember(String groupIdHex, String customUserId, IMMyself.OnActionListener listener)
    {
        return GroupManager.removeMember(customUserId, groupIdHex, listener);
    }
    
    /**
     * 发送bitmap
     * 
     * @param shareBitmap 需要发送的bitmap
     * @param groupIdHex 群ID
     * @param timeout 超时时间
     * @param listener 发送进度回调监听器
     * @return 本次操作的ID
     */
    public static long sendBitmap(Bitmap shareBitmap, String groupIdHex, long timeout, IMMyself.OnActionProgressListener listener)
    {
        // Unlike the text send, the timeout here is forwarded to GroupManager.
        return GroupManager.sendBitmap(shareBitmap, groupIdHex, timeout, listener);
    }
    
    /**
     * 发送消息文本（群聊）
     * 
     * @param groupIdHex 群ID，16进制
     * @param content 聊天文本
     * @param listener 发送结果监听器
     * @return 本次操作的ID
     */
    public static long sendText(String groupIdHex, String content, IMMyself.OnActionListener listener)
    {
        return GroupManager.sendText(content, groupIdHex, listener);
    }
    
    /**
     * 设置群操作回调监听器
     * 
     * @param listener
     *            群操作回调
     */
    public static void setOnGroupActionsListener(IMMyselfGroup.OnGroupActionsListener listener)
    {
    	// Each listener setter below holds one listener in GroupManager; a new call replaces the
    	// earlier one.
    	GroupManager.setGroupActionsListener(listener);
    }
    
    /**
     * 设置群事件回调监听器
     * 
     * @param listener
     *            群事件回调
     */
    public static void setOnGroupEventsListener(IMMyselfGroup.OnGroupEventsListener listener)
    {
    	GroupManager.setGroupEventsListener(listener);
    }
    
    /**
     * 设置群消息回调监听器
     * 
     * @param listener 群消息回调监听器
     */
    public static void setOnGroupMessageListener(IMMyselfGroup.OnGroupMessageListener listener)
    {
    	GroupManager.setGroupMessageListener(listener);
    }
    
    /**
     * 设置初始化回调
     * 
     * @param listener 群模块初始化完成后回调的监听器
     */
    public static void setOnInitializedListener(IMMyself.OnInitializedListener listener)
    {
    	GroupManager.setInitializedListener(listener);
    }
    
    /**
     * 标记群开始记录消息
     * 
     * @param groupIdHex 群ID，16进制
     * @return true为设置成功，false为设置失败
     */
    public static boolean startRecording(String groupIdHex)
    {
        // Returns a boolean right away; stopRecording is the counterpart that reports through a
        // listener.
        return GroupManager.isGroupLoaded(groupIdHex);
    }
    
    /**
     * 停止记录群消息
     * 
     * @param flag 停止记录的选项
     * @param timeout 超时时间
     * @param listener 状态回调
     * @return 本次操作的ID
     */
    public static long stopRecording(boolean flag, long timeout, IMMyself.OnActionListener listener)
    {
        // The meaning of flag and timeout is decided by GroupManager.
        return GroupManager.requestGroupList(flag, timeout, listener);
    }

    /**
     * Outcome of a group action, reported with the group ID, the failure text on failure, and the
     * action ID.
     */
    public interface OnGroupActionsListener
    {

        public abstract void onActionFailure(String groupId, String failureResult, long actionId);

        public abstract void onActionSuccess(String groupId, long actionId);
    }

    /**
     * Implemented by the app and registered with IMMyselfGroup.setOnGroupEventsListener; group IDs are
     * hex strings and actionId is the timestamp ID of the event, as in the other callbacks.
     */
    public interface OnGroupEventsListener
    {

        /**
         * 已经添加到群的回调
         * 
         * @param groupIdHex 群id
         * @param actionId 本次操作的时间戳id
         */
        public abstract void onAddedToGroup(String groupIdHex, long actionId);

        /**
         * 群自定义信息更新的回调
         * 
         * @param groupIdHex 群ID
         * @param lastCustomGroupInfo 群自定义信息
         * @param actionId 本次操作的时间戳ID
         */
        public abstract void onCustomGroupInfoUpdated(String groupIdHex, String lastCustomGroupInfo, long actionId);

        /**
         * 群组被用户删除的回调
         * 
         * @param groupIdHex 群id（十六进制）
         * @param groupOwnerCustomUserID 群主自定义用户ID
         * @param actionId 本次操作的时间戳ID
         */
        public abstract void onGroupDeletedByUser(String groupIdHex, String groupOwnerCustomUserID, long actionId);

        /**
         * 群成员更新的回调
         */
        public abstract void onGroupMemberUpdated(ArrayList memberList, String groupIdHex, long actionId);

        /**
         * 群名称更新的回调
         * 
         * @param groupIdHex 群ID
         * @param groupName 群名称
         * @param actionId 本次操作的时间戳ID
         */
        public abstract void onGroupNameUpdated(String groupIdHex, String groupName, long actionId);

        /**
         * 群组模块初始化成功后调用的回调
         */
        public abstract void onInitialized();

        /**
         * 被移出群的回调
         * 
         * @param groupIdHex 群id
         * @param groupOwnerCustomUserID 执行移除操作的用户ID
         * @param actionId 本次操作的时间戳id
         */
        public abstract void onRemovedFromGroup(String groupIdHex, String groupOwnerCustomUserID, long actionId);
    }

    /**
     * Implemented by the app and registered with IMMyselfGroup.setOnGroupMessageListener; bitmaps have
     * separate callbacks for the message with its unique ID, download progress and the bitmap itself,
     * while text and custom messages arrive in one callback each.
     */
    public interface OnGroupMessageListener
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
}
