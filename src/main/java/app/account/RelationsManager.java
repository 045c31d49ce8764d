/*
 * Static front end for the signed-in user's friend and blacklist relations. Query methods read the
 * local FriendsList and BlacklistManager. Request methods validate input, then hand the work to an
 * action object whose outcome reaches the caller's listener through wrapper callbacks. Each
 * request method checks in the same order (relations module ready, logged in, arguments, then self
 * or membership rules). On the first failed check it writes the static message, posts a failure
 * runnable to the main handler if a listener was given, and returns. The listener fields set here
 * are read by RelationsObserver when its event arrives.
 */
package app.account;

import am.imsdk.util.SdkEnvironment;
import am.imsdk.lib.core.util.EventBus;
import im.friend.action.AddFriendAction;
import im.friend.action.FriendBlacklistAction;
import app.filetext.FileTextTransfer;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.relation.BlacklistManager;
import app.relation.FriendsList;
import app.user.UserInfoManager;
import im.team.ListType;
import im.team.FriendListRemove;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;
import imsdk.data.relations.IMMyselfRelations;

import java.util.ArrayList;

public final class RelationsManager
{
    /**
     * These fields are package-visible so RelationsObserver can call them. Each stays null until
     * its setter runs, and the observer skips null ones.
     */
    static IMSDK.OnDataChangedListener dataChangedListener = null;
    static IMSDK.OnDataChangedListener friendsDataListener = null;
    static IMSDK.OnDataChangedListener blacklistDataListener = null;
    
    /**
     * Runs once, at class initialization, which is triggered by the first use of any static member
     * of RelationsManager. It subscribes one observer per event name on the shared EventBus.
     */
    static
    {
        // 注册事件监听器
        EventBus.getInstance().addObserver("RelationsInitialzed", new RelationsObserver());
        EventBus.getInstance().addObserver("ReceiveFriendRequest", new FriendRequestObserver());
        EventBus.getInstance().addObserver("ReceiveAgreeToFriendRequest", new AgreeToFriendRequestObserver());
        EventBus.getInstance().addObserver("ReceiveRejectToFriendRequest", new ReceiveRejectFriendObserver());
        EventBus.getInstance().addObserver("BuildFriendshipWithUser", new FriendshipBuiltObserver());
        EventBus.getInstance().addObserver("FriendsListUpdated", new UserDataChangedObserver());
        EventBus.getInstance().addObserver("BlacklistUpdated", new GroupDataChangedObserver2());
    }

    /***
     * 获取最近一次的错误信息
     */
    public static String getMessage()
    {
        // Only failure paths assign message, so after a successful call it still holds the most
        // recent failure text. Before any failure it is the empty string it starts with.
        return message;
    }
    
    // 错误信息
    static String message = "";
    
    /**
     * Bounds-checked lookup into the current friends list: a negative index or one at or past the
     * size returns an empty string instead of throwing. For example, index 3 on a list of three
     * ids falls outside.
     */
    private static String getFriendAt(int index)
    {
        ArrayList<String> friendsList = FriendsList.getInstance().getCustomUserIdList();
        if (0 <= index && index < friendsList.size())
        {
            return friendsList.get(index);
        }
        return "";
    }
    
    /***
     * 设置RelationsEventListener监听器
     */
    static IMMyselfRelations.OnRelationsEventListener relationsEventListener = null;
    /**
     * RelationsObserver reads this field each time it fires, so a replacement takes effect at the
     * next event, and null turns the callback off.
     */
    public static void setRelationsEventListener(IMMyselfRelations.OnRelationsEventListener eventListener)
    {
        relationsEventListener = eventListener;
    }

    /***
     * 设置OnDataChangedListener监听器
     */
    public static void setDataChangedListener(IMSDK.OnDataChangedListener listener) {
        // RelationsObserver notifies this listener last, after the friends and blacklist data
        // listeners.
        dataChangedListener = listener;
    }

    /***
     * 设置OnInitializedListener监听器
     */
    static IMMyself.OnInitializedListener initializedListener = null;
    public static void setInitializedListener(IMMyself.OnInitializedListener listener)
    {
        // RelationsObserver calls this right after the relations event listener's onInitialized.
        initializedListener = listener;
    }

    /***
     * 检查IMMyself是否初始化成功
     */
    public static boolean isInitialized()
    {
        // Every query and request method below is gated on this same session readiness flag.
        return SessionManager.getInstance().isRelationsReady();
    }

    /***
     * 检查用户是否在好友列表
     */
    public static boolean isFriend(String pstrFriendUserID)
    {
        // False comes back on three paths: module not ready, invalid id, or simply not a friend.
        // Only the first two update message, so callers can consult getMessage to tell them apart.
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";
            return false;
        }

        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();
            return false;
        }

        return FriendsList.getInstance().hasCustomUserId(pstrFriendUserID);
    }

    /***
     * 将用户从好友列表移除
     */
    public static long removeFromFriendsList(String pstrFriendUserID, long timeoutSecond, IMMyself.OnActionListener actionListener)
    {
        // 记录开始时间
        long startTime = System.currentTimeMillis() / 1000;

        // 检测IMMyself是否初始化
        if (!SessionManager.getInstance().isRelationsReady())
        {
            // Each failure branch sets message before posting a notifier. The posted runnable
            // reads message when it runs, so it reports the text just written.
            message = "IMMyselfRelations Module Not Initialized Yet.";

            // 在主线程中回调
            if (actionListener != null)
            {
                // The failure goes to the listener by posting to the main handler rather than by
                // calling it here. The method then returns straight away.
                SdkEnvironment.getMainHandler().post(new FailureNotifier14(actionListener));
            }

            // Every path returns the start time in whole seconds, e.g. a clock of 12345678 ms
            // gives 12345. Callers get the same kind of value whether the request was sent or
            // refused locally.
            return startTime;
        }

        // 检测是否登录
        if (!SessionManager.getInstance().isLoggedIn())
        {
            // Login is checked only after readiness, so a module that is not ready reports the
            // readiness error even when also logged out.
            message = "Counldn't Remove User From FriendsList Before Login.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier15(actionListener));
            }

            return startTime;
        }

        // 检测参数
        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier16(actionListener));
            }

            return startTime;
        }

        // 检查对方是否在好友列表
        if (!isFriend(pstrFriendUserID))
        {
            // isFriend repeats the readiness and id checks already passed above, so false here
            // only means the id is absent from FriendsList. message is then overwritten with the
            // membership error.
            message = "No In FriendsList.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier17(actionListener));
            }

            return startTime;
        }

        // 发送移除好友请求
        FriendListRemove action = new FriendListRemove();

        // The action addresses the user by uid, mapped from the custom id by UserInfoManager. The
        // list type picks the friends list; removeFromBlacklist uses the same action class with
        // BlackList.
        action.uid = UserInfoManager.getInstance().getUidByName(pstrFriendUserID);
        // These wrappers are built with the caller's listener even when it is null; the action
        // reports failure and receipt through them.
        action.failureListener = new CommonFailureForwarder(actionListener);
        action.recvListener = new RecvEndForwarder(actionListener);
        action.type = ListType.Friends;
        action.setTimeoutSeconds(timeoutSecond);
        action.send();

        return startTime;
    }

    /***
     * 删除好友请求
     */
    public static long deleteFriendRequest(String pstrFriendUserID, long timeoutSecond, final IMMyself.OnActionListener actionListener)
    {
        // 记录开始时间
        long startTime = System.currentTimeMillis() / 1000;

        // 检测IMMyself是否初始化
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableFourteen(actionListener));
            }

            return startTime;
        }

        // 检测是否登出
        if (!SessionManager.getInstance().isLoggedIn())
        {
            message = "Counldn't send FriendRequest Before Login.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableFifteen(actionListener));
            }

            return startTime;
        }

        // 检测参数
        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableSixteen(actionListener));
            }

            return startTime;
        }

        // 发送删除好友请求
        FriendBlacklistAction action = new FriendBlacklistAction();
        // The timeout is set as a field on this action, whereas FriendListRemove takes it through
        // setTimeoutSeconds.
        action.timeoutSeconds = timeoutSecond;
        action.failedListener = new ActionFailureCallbackThree(actionListener);
        action.doneEndListener = new ActionSuccessCallbackThree(actionListener);
        action.targetUserId = pstrFriendUserID;
        action.start();

        return startTime;
    }

    /***
     * 发送同意添加好友的请求
     */
    public static long agreeToFriendRequest(final String targetUserId, final IMMyself.OnActionListener actionListener)
    {
        // 记录开始时间
        long startTime = System.currentTimeMillis() / 1000;

        // 检测IMMyself是否初始化
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier5(actionListener));
            }

            return startTime;
        }

        // 检测是否登出
        if (!SessionManager.getInstance().isLoggedIn())
        {
            message = "Counldn't send FriendRequest Before Login.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier6(actionListener));
            }

            return startTime;
        }

        // 判断目标userId是否合法
        if (!Validator.isValidCustomUserId(targetUserId))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier7(actionListener));
            }

            return startTime;
        }
        // 禁止发送同意FriendRequest给自己
        if (targetUserId.equals(IMMyself.getCustomUserID()))
        {
            message = "Couldn't Send AgreeToFriendRequest To Yourself.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier8(actionListener));
            }

            return startTime;
        }

        // 发送同意请求
        AddFriendAction action = new AddFriendAction();
        action.targetUserId = targetUserId;
        // This request takes no timeout argument. The action receives the start time instead, the
        // same value returned to the caller.
        action.startTime = startTime;
        // On this action class, failure is reported through messageListener rather than a
        // failedListener field.
        action.messageListener = new ActionFailureForwarder3(actionListener);
        action.doneEndListener = new ActionSuccessForwarder3(actionListener);
        action.start();

        return startTime;
    }

    /***
     * 发送添加好友的请求
     */
    public static long sendFriendRequest(String pstrReason, String pstrFriendUserID, long timeoutSecond, IMMyself.OnActionListener actionListener)
    {
        // 记录开始时间
        long startTime = System.currentTimeMillis() / 1000;

        // 检测IMMyself是否初始化
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableTwentyOne(actionListener));
            }

            return startTime;
        }

        // 检测是否登录
        if (!SessionManager.getInstance().isLoggedIn())
        {
            message = "Counldn't send FriendRequest Before Login.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableTwentyTwo(actionListener));
            }

            return startTime;
        }

        // pstrReason可以为null
        if (null == pstrReason)
        {
            // Turning null into an empty string means the validator and the message body never
            // receive null.
            pstrReason = "";
        }

        // The reason is validated before the target id, so when both are bad, message describes
        // the reason.
        if (!Validator.isValidShortText(pstrReason))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier(actionListener));
            }

            return startTime;
        }

        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier22(actionListener));
            }

            return startTime;
        }

        // 禁止发送FriendRequest给自己
        if (pstrFriendUserID.equals(IMMyself.getCustomUserID()))
        {
            message = "Couldn't Send FriendRequest To Yourself.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier3(actionListener));
            }

            return startTime;
        }

        // 检查对方是否已经在好友列表
        if (isFriend(pstrFriendUserID))
        {
            // isFriend is reached only after the readiness and id checks pass, so true here means
            // an actual friend, and the request is refused.
            message = "The User Is Already In Your FriendsList.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier4(actionListener));
            }

            return startTime;
        }

        // 发送消息
        FileTextTransfer action = new FileTextTransfer();
        action.failedListener = new ActionFailureForwarder2(actionListener);
        action.doneEndListener = new ActionSuccessForwarder2(actionListener);

        // 生成ChatMessage
        ChatMessage message = new ChatMessage();
        // From here on the local ChatMessage named message shadows the static error field. These
        // assignments fill the outgoing message and leave the error text untouched.
        message.type = ChatMessageType.IMSDKFriendRequest;
        message.peerName = pstrFriendUserID;

        // 文本内容
        message.body = pstrReason;
        // 发送者的用户ID
        message.senderId = IMMyself.getCustomUserID();
        // 时间戳
        message.timestamp = startTime;
        // Timestamp and local id both take the start time in seconds, so calls at 12345100 ms and
        // 12345900 ms both give 12345 for each.
        message.localId = startTime;

        action.message = message;
        action.timeoutSeconds = timeoutSecond;
        action.start();

        return startTime;
    }

    /***
     * 拒绝添加好友的请求
     */
    public static long rejectFriendRequest(String pstrReason, String pstrFriendUserID, long timeoutSecond, IMMyself.OnActionListener actionListener)
    {
        // 记录开始时间
        long startTime = System.currentTimeMillis() / 1000;

        // 检测IMMyself是否初始化
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier9(actionListener));
            }

            return startTime;
        }

        // 检测是否登陆
        if (!SessionManager.getInstance().isLoggedIn())
        {
            message = "Counldn't send FriendRequest Before Login.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier10(actionListener));
            }

            return startTime;
        }

        // pstrReason可以为null
        if (null == pstrReason)
        {
            pstrReason = "";
        }

        // Uses isValidReason here, where sendFriendRequest applies isValidShortText.
        if (!Validator.isValidReason(pstrReason))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier11(actionListener));
            }

            return startTime;
        }

        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier12(actionListener));
            }

            return startTime;
        }

        // 禁止发送RejectToFriendRequest给自己
        if (pstrFriendUserID.equals(IMMyself.getCustomUserID()))
        {
            message = "Couldn't Send RejectToFriendRequest To Yourself.";

            // 在主线程中回调
            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureNotifier13(actionListener));
            }

            return startTime;
        }

        // 发送消息
        FileTextTransfer action = new FileTextTransfer();
        action.failedListener = new ActionFailureForwarder4(actionListener);
        action.doneEndListener = new ActionSuccessForwarder4(actionListener);

        // 生成ChatMessage
        ChatMessage message = new ChatMessage();
        // As in sendFriendRequest, message here is the local ChatMessage, not the static error
        // field.
        message.type = ChatMessageType.IMSDKRejectToFriendRequest;
        message.peerName = pstrFriendUserID;
        
        // 文本内容
        message.body = pstrReason;
        // 发送者的用户ID
        message.senderId = IMMyself.getCustomUserID();
        // 时间戳
        message.timestamp = startTime;
        message.localId = startTime;

        action.message = message;
        action.timeoutSeconds = timeoutSecond;
        action.start();

        return startTime;
    }

    /**
     * Same bounds rule as getFriendAt, applied to the blacklist.
     */
    private static String getBlacklistAt(int index)
    {
        ArrayList<String> blacklist = BlacklistManager.getInstance().getCustomUserIdList();
        if (0 <= index && index < blacklist.size())
        {
            return blacklist.get(index);
        }
        return "";
    }

    /***
     * 获取自己的好友列表
     */
    public static ArrayList<String> getFriendsList()
    {
        // No readiness check: before relations are ready this returns whatever FriendsList holds
        // at that point.
        return FriendsList.getInstance().getCustomUserIdList();
    }

    /***
     * 设置FriendsList的监听器
     */
    public static void setFriendsDataListener(IMSDK.OnDataChangedListener listener)
    {
        // Stored for RelationsObserver, which calls it after the initialized listeners.
        friendsDataListener = listener;
    }

    /***
     * 检查用户是否在黑名单
     */
    public static boolean isBlacklisted(String targetUserID)
    {
        // Same three-way false result as isFriend, with membership taken from BlacklistManager.
        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";
            return false;
        }

        if (!Validator.isValidCustomUserId(targetUserID))
        {
            message = Validator.getLastError();
            return false;
        }

        return BlacklistManager.getInstance().hasCustomUserId(targetUserID);
    }

    /***
     * 将用户从黑名单移除
     */
    public static long removeFromBlacklist(String pstrFriendUserID, long timeoutSecond, IMMyself.OnActionListener actionListener)
    {
        // Follows the same check order and main-handler failure delivery as removeFromFriendsList,
        // with the membership test made against the blacklist.
        long startTime = System.currentTimeMillis() / 1000;

        if (!SessionManager.getInstance().isRelationsReady())
        {
            message = "IMMyselfRelations Module Not Initialized Yet.";

            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableSeventeen(actionListener));
            }

            return startTime;
        }

        if (!SessionManager.getInstance().isLoggedIn())
        {
            message = "Counldn't send FriendRequest Before Login.";

            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableEighteen(actionListener));
            }

            return startTime;
        }

        if (!Validator.isValidCustomUserId(pstrFriendUserID))
        {
            message = Validator.getLastError();

            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableNineteen(actionListener));
            }

            return startTime;
        }

        // The readiness and id checks inside isBlacklisted already passed above, so false here
        // only means the id is not blacklisted.
        if (!isBlacklisted(pstrFriendUserID))
        {
            message = "No In Blacklist.";

            if (actionListener != null)
            {
                SdkEnvironment.getMainHandler().post(new FailureRunnableTwenty(actionListener));
            }

            return startTime;
        }

        FriendListRemove action = new FriendListRemove();

        action.uid = UserInfoManager.getInstance().getUidByName(pstrFriendUserID);
        action.failureListener = new CommonFailureCallback(actionListener);
        action.recvListener = new RecvEndCallback(actionListener);
        // Same FriendListRemove action as for friends; only the list type differs.
        action.type = ListType.BlackList;
        action.setTimeoutSeconds(timeoutSecond);
        action.send();

        return startTime;
    }

    /***
     * 获取黑名单列表
     */
    public static ArrayList<String> getBlacklist()
    {
        // Like getFriendsList, this skips the readiness check.
        return BlacklistManager.getInstance().getCustomUserIdList();
    }

    /***
     * 设置BlacklistDataListener监听器
     */
    public static void setBlacklistDataListener(IMSDK.OnDataChangedListener listener)
    {
        // Stored for RelationsObserver, which calls it after the friends data listener.
        blacklistDataListener = listener;
    }
}
