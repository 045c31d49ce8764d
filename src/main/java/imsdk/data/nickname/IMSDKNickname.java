package imsdk.data.nickname;

import app.account.NicknameManager;

import imsdk.data.IMMyself;

/**
 * SDK获取所有账户的昵称
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMSDKNickname
{
	
    /**
     * 在远程修改自己的昵称
     * @param nickname
     * 新的昵称
     * @param timeoutSeconds
     * 超时秒数
     * @param onActionListener
     * 更新结果的回调监听
     */
    public static void commit(String nickname, long timeoutSeconds, IMMyself.OnActionListener onActionListener)
    {
    	// The outcome arrives through an OnActionListener. The request methods use an
    	// OnActionResultListener instead.
    	NicknameManager.updateNickname(nickname, timeoutSeconds, onActionListener);
    }
    
    /**
     * 获取自己的本地昵称
     */
	public static String get()
	{
		// This is the same as get(String) with IMMyself.getCustomUserID() as the ID.
		return NicknameManager.getNickname(IMMyself.getCustomUserID());
	}
    
    /**
     * 获取自定义ID对应的用户昵称
     * @param customUserID
     * 要获取昵称的用户ID
     */
	public static String get(String customUserID)
	{
		return NicknameManager.getNickname(customUserID);
	}
	
	/**
	 * 获取昵称模块最后一次的错误原因
	 */
	public static String getLastError()
	{
		return NicknameManager.getLastError();
	}
	
	/**
	 * 获取昵称模块是否初始化好
	 */
	public static boolean isInitialized()
	{
		// The initialized state is taken from NicknameManager.isOnline.
		return NicknameManager.isOnline();
	}
	
    
    /**
     * 请求自己的昵称
     * @param timeoutSeconds
     * 超时秒数
     * @param onActionResultListener
     * 自身拥有的昵称请求结果的回调监听
     */
	public static void request(long timeoutSeconds, IMMyself.OnActionResultListener onActionResultListener)
	{
		// This uses the current user's custom ID from IMMyself. Otherwise it behaves like the
		// two-argument request.
		NicknameManager.updateNicknameWithResult(IMMyself.getCustomUserID(), timeoutSeconds, onActionResultListener);
	}
	
    /**
     * 请求指定用户的昵称
     * @param customUserID
     * 用户自定义ID
     * @param timeoutSeconds
     * 超时秒数
     * @param onActionResultListener
     * 请求结果的回调监听
     */
	public static void request(String customUserID, long timeoutSeconds, IMMyself.OnActionResultListener onActionResultListener)
	{
		NicknameManager.updateNicknameWithResult(customUserID, timeoutSeconds, onActionResultListener);
	}
    
    /**
     * 设置昵称模块初始化回调函数
     * @param onInitializedListener
     * 初始化回调
     */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener onInitializedListener)
	{
		NicknameManager.setOnInitializedListener(onInitializedListener);
	}
}
