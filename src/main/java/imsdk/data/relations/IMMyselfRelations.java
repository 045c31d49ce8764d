package imsdk.data.relations;

import app.account.RelationsManager;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

import java.util.ArrayList;

/**
 * imsdk-代表"Instant Message SDK".<BR>
 * <BR>
 * IMMyselfRelations 代表Instant Message App的关系结构<BR>
 * <BR>
 * 当前对自己关系属性的数据查询和操作接口声明均已被收录IMMyselfRelations(Class)里，<BR>
 * 所有功能接口函数均为static，开发者可以直接调用它们<BR>
 */
public final class IMMyselfRelations {
	
	/**
	 * 返回初始化状态
	 * 
	 * @return boolean 是否初始化成功
	 */
	public static boolean isInitialized()
	{
		// This class holds no state of its own; every call reads or acts on RelationsManager at
		// call time.
		return RelationsManager.isInitialized();
	}
	
	/**
	 * 返回引起错误的详细信息
	 * 
	 * @return String 错误详细信息
	 */
	public static String getLastError()
	{
		return RelationsManager.getMessage();
	}
	
	/**
	 * 设置自己OnInitialized监听回调
	 *
	 * @param listener 监听者
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener listener)
	{
		RelationsManager.setInitializedListener(listener);
	}
	
	/**
	 * 设置自己OnDataChanged监听回调
	 * 
	 * @param listener 监听者
	 */
	public static void setOnDataChangedListener(IMSDK.OnDataChangedListener listener)
	{
		RelationsManager.setDataChangedListener(listener);
	}
	
	/**
	 * 设置好友列表OnDataChanged监听回调
	 * 
	 * @param listener 监听者
	 */
	public static void setOnFriendsListDataChangedListener(IMSDK.OnDataChangedListener listener)
	{
		RelationsManager.setFriendsDataListener(listener);
	}
	
	/**
	 * 设置黑名单列表OnDataChanged监听回调
	 * 
	 * @param listener 监听者
	 */
	public static void setOnBlacklistDataChangedListener(IMSDK.OnDataChangedListener listener)
	{
		RelationsManager.setBlacklistDataListener(listener);
	}

	/**
	 * 设置自己关系监听回调
	 * <BR>
	 * {@link IMMyselfRelations.OnRelationsEventListener#onInitialized onInitialized}<BR>
	 * {@link IMMyselfRelations.OnRelationsEventListener#onReceiveFriendRequest onReceiveFriendRequest}<BR>
	 * {@link IMMyselfRelations.OnRelationsEventListener#onReceiveAgreeToFriendRequest onReceiveAgreeToFriendRequest}<BR>
	 * {@link IMMyselfRelations.OnRelationsEventListener#onReceiveRejectToFriendRequest onReceiveRejectToFriendRequest}<BR>
	 * {@link IMMyselfRelations.OnRelationsEventListener#onBuildFriendshipWithUser onBuildFriendshipWithUser}
	 *
	 * @param listener 监听者
	 */
	public static void setOnRelationsEventListener(IMMyselfRelations.OnRelationsEventListener listener)
	{
		// One listener object receives all five events listed above.
		RelationsManager.setRelationsEventListener(listener);
	}
	
	/**
	 * 通过自定义用户ID向用户发送好友请求<BR>
	 *
	 * @param customUserId 发送目标的自定义用户ID
	 * @param content 向目标发送的消息内容
	 */
	public static long sendFriendRequest(String customUserId, String content, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		// The long result comes back unchanged from RelationsManager; the outcome arrives later
		// through the listener.
		return RelationsManager.sendFriendRequest(content, customUserId, timeoutSecond, listener);
	}
	
	/**
	 * 通过自定义用户ID同意好友请求<BR>
	 *
	 * @param customUserId 目标自定义用户ID
	 */
	public static long agreeToFriendRequest(String customUserId, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		return RelationsManager.agreeToFriendRequest(customUserId, listener);
	}
	
	/**
	 * 通过自定义用户ID拒绝好友请求<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 * @param reason 向目标发送的拒绝理由字符串
	 */
	public static long rejectToFriendRequest(String customUserId, String reason, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		return RelationsManager.rejectFriendRequest(reason, customUserId, timeoutSecond, listener);
	}
	
	/**
	 * 从好友列表移除用户<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 */
	public static long removeUserFromFriendsList(String customUserId, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		return RelationsManager.removeFromFriendsList(customUserId, timeoutSecond, listener);
	}
	
	/**
	 * 把用户加入黑名单<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 */
	public static long moveUserToBlacklist(String customUserId, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		return RelationsManager.deleteFriendRequest(customUserId, timeoutSecond, listener);
	}
	
	/**
	 * 把用户移出黑名单<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 */
	public static long removeUserFromBlacklist(String customUserId, long timeoutSecond, IMMyself.OnActionListener listener)
	{
		return RelationsManager.removeFromBlacklist(customUserId, timeoutSecond, listener);
	}
	
	/**
	 * 查询对方是否是自己的好友<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 * @return boolean
	 */
	public static boolean isMyFriend(String customUserId)
	{
		// Answered directly with a boolean and no listener, unlike the action methods above.
		return RelationsManager.isFriend(customUserId);
	}
	
	/**
	 * 查询用户是否被自己加入黑名单<BR>
	 *
	 * @param customUserId 目标的自定义用户ID
	 * @return boolean
	 */
	public static boolean isMyBlacklistUser(String customUserId)
	{
		return RelationsManager.isBlacklisted(customUserId);
	}
	
	/**
	 * 获取好友列表<BR>
	 *
	 * @return ArrayList 好友列表
	 */
	public static ArrayList getFriendsList()
	{
		// Raw ArrayList; the element type is not declared here, so callers cast the entries
		// themselves.
		return RelationsManager.getFriendsList();
	}
	
	/**
	 * 获取黑名单<BR>
	 *
	 * @return ArrayList 黑名单列表
	 */
	public static ArrayList getBlacklist()
	{
		return RelationsManager.getBlacklist();
	}

	/**
	 * 自己关系监听回调，用于响应"交友链请"，"交友链断"，"交友接受"等Action<BR>
	 * <BR>
	 */
	public interface OnRelationsEventListener
	{
	
		/**
		 * 在完成系统Manager层的交友关系管理全部初始完毕后，会即时回调这个监听函数
		 */
		public void onInitialized();
	
		/**
		 * 被对方系统通知前来形成交友关系<BR>
		 *
		 * @param customUserId 目标的自定义用户ID
		 * @param reason 代表尝试交友的一方发出的交友尝试理由字符串
		 * @param timestamp 接收请求的时间戳
		 */
		public void onReceiveFriendRequest(String customUserId, String reason, long timestamp);
	
		/**
		 * 被对方系统通知已同意交友链请<BR>
		 *
		 * @param customUserId 目标的自定义用户ID
		 * @param timestamp 接受确认的时间戳
		 */
		public void onReceiveAgreeToFriendRequest(String customUserId, long timestamp);
	
		/**
		 * 被对方系统通知驳回交友链请<BR>
		 *
		 * @param customUserId 目标的自定义用户ID
		 * @param reason 代表拒绝理由的消息字符串
		 * @param timestamp 拒绝时间戳
		 */
		public void onReceiveRejectToFriendRequest(String customUserId, String reason, long timestamp);
	
		/**
		 * 被对方系统通知形成了交友关系<BR>
		 *
		 * @param customUserId 目标的自定义用户ID
		 * @param timestamp 建立好友关系的时间戳
		 */
		public void onBuildFriendshipWithUser(String customUserId, long timestamp);
	}
}
