package imsdk.data.relations;

/**
 * 自己关系监听回调，用于响应"交友链请"，"交友链断"，"交友接受"等Action<BR>
 * <BR>
 */
public interface IMMyselfRelations$OnRelationsEventListener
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
