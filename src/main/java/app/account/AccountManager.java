/*
 * Keeps the signed-in account's state for the IM client and drives its actions. init restores
 * stored settings and may start an auto-login. login, register, tryAutoLogin and tryReconnect each
 * fill in a fresh LoginManager and start it. The send methods save a message locally and announce
 * it before a FileTextTransfer delivers it. Login results arrive as EventBus topics; login,
 * register, tryReconnect and init's auto-login branch first drop the old result observers, then
 * add their own. commonActionSuccess and commonActionFailure post outcomes to both the per-call
 * listener and the global listener set by setListener.
 */
package app.account;

import app.account.action.ChangePasswordAction;
import app.account.action.LoginManager;
import app.account.action.LoginManager.LoginType;
import app.filetext.FileTextTransfer;
import app.im.cmd.message.MessageReceiver;
import app.im.cmd.message.SystemMsgPushCmd;
import app.im.cmd.message.TeamMsgPushCmd;
import am.imsdk.net.request.ImClient;
import app.im.data.AccountSettings;
import app.im.data.RecorderManager;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.message.chat.ChatMessageCache;
import app.im.history.ChatMessageHistory;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.user.UserInfoManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.chat.ChatViewHelper;
import app.emoticon.EmoticonText;
import am.imsdk.config.ImConfig;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.ImClient.ConnectState;
import am.imsdk.util.SdkEnvironment;

import android.content.Context;
import android.graphics.Bitmap;

import imsdk.data.IMMyself;
import imsdk.data.IMMyself.IMMyselfListener;
import imsdk.data.IMMyself.LoginStatus;
import imsdk.data.IMMyself.OnActionListener;
import imsdk.data.IMMyself.OnActionProgressListener;
import imsdk.data.IMMyself.OnAutoLoginListener;
import imsdk.data.IMMyself.OnConnectionChangedListener;
import imsdk.data.IMMyself.OnLoginStatusChangedListener;
import imsdk.data.IMMyself.OnReceiveBitmapListener;
import imsdk.data.IMMyself.OnReceiveTextListener;

import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the account state here is shared by all callers in the process.
 */
public class AccountManager {

	/**
	 * Global listener for action results; while it is null, commonActionSuccess and
	 * commonActionFailure notify only the per-call listener.
	 */
	static IMMyselfListener					sListener						= null;

	static OnLoginStatusChangedListener		sLoginStatusChangedListener		= null;

	static OnReceiveTextListener			sOnReceiveTextListener			= null;

	static OnReceiveBitmapListener			sOnReceiveBitmapListener		= null;

	static OnConnectionChangedListener		sOnConnectionChangedListener	= null;

	/**
	 * Current user id; getCustomUserID turns null into "", and "" means no user is set.
	 */
	static private String					sCustomUserID					= "";

	/**
	 * Wall-clock milliseconds of the last accepted sendText or sendBitmap call; 0 means nothing
	 * was sent yet, which skips the one-second rate check.
	 */
	static private long						sLastSendTextTimeMillis			= 0;

	static private Observer					sSocketUpdatedObserver			= new LoginStatusObserver();

	static {
		// These registrations run once, when the class is loaded and before any of its static
		// methods executes; nothing in this class removes them.
		EventBus.getInstance().addObserver("SOCKET_UPDATED",
				sSocketUpdatedObserver);
		EventBus.getInstance().addObserver("IMLoginStatusUpdated",
				new LoginStatusChangedObserver());
		EventBus.getInstance().addObserver("IMReceiveText",
				new MessageReceiveObserver());
		EventBus.getInstance().addObserver("IMReceiveSystemText",
				new SystemMessageObserver());
		EventBus.getInstance().addObserver("LoginConflict",
				new DisconnectObserver());
		EventBus.getInstance().addObserver(
				"StopRecordingThenSendAudio",
				new StopAudioSuccessObserver());
		EventBus.getInstance().addObserver(
				"StopRecordingThenSendAudioFailed",
				new StopAudioFailureObserver());
		EventBus.getInstance().addObserver("IMReceiveBitmapMessage",
				new ReceiveBitmapObserver());
		EventBus.getInstance().addObserver("IMReceiveBitmapProgress",
				new ReceiveBitmapProgressObserver());
		EventBus.getInstance().addObserver("IMReceiveBitmap",
				new BitmapReceiveObserver2());
		// 登记用户消息、系统消息和群组消息的推送处理
		ImClient.getInstance().send(new MessageReceiver());
		ImClient.getInstance().send(new SystemMsgPushCmd());
		ImClient.getInstance().send(new TeamMsgPushCmd());
	}

	/**
	 * Drops the observers under the three login-result topics, so only observers added afterwards
	 * handle the next result; every caller adds its own observers right after this.
	 */
	private static void clearListenersAndPerformRequests() {
		EventBus.getInstance().removeObserver("IMActionLogin_done");
		EventBus.getInstance().removeObserver(
				"IMActionUserLogin_failed");
		EventBus.getInstance().removeObserver("IMActionLogin_failed");
	}

	/**
	 * Takes its message from Validator.getLastError(), so it belongs right after the Validator
	 * check that failed; called later, the text may describe an earlier error.
	 */
	protected static void commonActionFailure(
			IMMyself.OnActionListener listener, String name, long startTime) {
		// 异常
		commonActionFailure(listener, name, startTime,
				Validator.getLastError());
	}

	protected static void commonActionFailure(OnActionListener listener,
			String name, long startTime, String errorInfo) {
		// Works only on the main thread; from any other thread it calls EmoticonText.error() and
		// notifies no listener at all.
		if (SdkEnvironment.isMainThread() == false) {
			EmoticonText.error();
			return;
		}

		if (listener != null) {
			// The per-call listener is posted first, then the global one with the action name,
			// error text and start time; a missing global listener ends the method after the first
			// post.
			SdkEnvironment.postDelayed(
					0,
					new FailNotifier18(
							listener, errorInfo));
		}

		if (sListener == null)
			return;

		SdkEnvironment.postDelayed(0,
				new IMMyselfFailNotifier5(
						name, errorInfo, startTime));
	}

	protected static void commonActionSuccess(IMMyself.OnActionListener listener, String name,
			long startTime) {
		// Same main-thread rule and notification order as commonActionFailure, but reporting
		// success.
		if (SdkEnvironment.isMainThread() == false) {
			EmoticonText.error();
			return;
		}

		if (listener != null) {
			SdkEnvironment.postDelayed(0,
					new SuccessNotifier(listener));
		}
		if (sListener == null)
			return;

		SdkEnvironment.postDelayed(0,
				new ActionSuccessNotifier(name, startTime));
	}

	/**
	 * 获取 app key
	 */
	public static String getAppKey() {
		// A null key is replaced by "" and stored, so callers such as login can call length() on
		// the result without a null check.
		if (AccountSettings.getInstance().appKey == null)
			AccountSettings.getInstance().appKey = "";
		return AccountSettings.getInstance().appKey;
	}

	/**
	 * 获取 用户名
	 */
	public static String getCustomUserID() {
		if (sCustomUserID == null)
			return "";
		else
			return sCustomUserID;
	}

	/**
	 * 
	 * @return 上一次发送文本消息的时间
	 */
	public static long getLastSendTextTimeMillis() {
		return sLastSendTextTimeMillis;
	}

	/**
	 * 获取 登录状态
	 */
	public static LoginStatus getLoginStatus() {
		return SessionManager.getInstance().getLoginStatus();
	}

	/**
	 * 获取 密码
	 */
	public static String getPassword() {
		// The password lives in the session's custom info, the same field setPassword writes and
		// login passes to verifyName.
		return SessionManager.getInstance().getCustomInfo();
	}

	/**
	 * 初始化
	 */
	public static boolean init(Context context, String appKey,
			OnAutoLoginListener autoLoginListener) {
		// Returns false when context is null (with a last-error text) or the app key fails
		// isValidAppKey; every path past those checks returns true, even when stored data is wiped
		// or no auto-login starts.
		boolean bRet = false;
		SdkEnvironment.isLogEnabled();
		if (context == null) {
			Validator.setLastError("context couldn't be null");
		} else if (Validator.isValidAppKey(appKey)) {
			// The environment and ImClient are set up again only when a different Context arrives;
			// a repeated init with the same context keeps the current settings.
			if (SdkEnvironment.getContext() != context) {
				SdkEnvironment.init(context);
				SdkEnvironment.setDbFileName("");

				EmoticonText.ensureDirectory(SdkEnvironment
						.getStoragePath());

				ImConfig.reset();

				ImClient.getInstance().setServer(ImConfig.getServer());
				ImClient.getInstance().setAppKey("");
				ImClient.getInstance().setCustomerId("");
				ImClient.getInstance().setDeviceId("");
				ImClient.getInstance().apply();
			}

			AccountSettings.getInstance().readFromFile();

			// A different app key discards all local data: the storage path is deleted, settings
			// are reset, and only the new key is saved. Example: data saved under key A is gone
			// after init with key B.
			if (AccountSettings.getInstance().appKey.equals(appKey) == false) {
				ChatViewHelper.deleteFile(SdkEnvironment
						.getStoragePath());

				AccountSettings.reset();
				AccountSettings.getInstance().readFromFile();
				AccountSettings.getInstance().appKey = appKey;
				AccountSettings.getInstance().saveFile();
			}

			// 系统更新
			if (AccountSettings.getInstance().version <= 0) {
				ChatViewHelper.deleteFile(SdkEnvironment
						.getStoragePath());
				UserInfoManager.reset();
				AccountSettings.getInstance().version = 1;
				AccountSettings.getInstance().saveFile();
			}

			sCustomUserID = AccountSettings.getInstance().customUserId;

			SessionManager.getInstance().reinitialize();
			SessionManager.getInstance().readFromFile();

			// Auto-login needs the stored flag, a non-empty saved user id and a non-zero saved
			// uid.
			if (AccountSettings.getInstance().isAutoLogin()
					&& sCustomUserID != null && sCustomUserID.length() != 0
					&& AccountSettings.getInstance().uid != 0) {
				// Settings name a user but the reloaded session has no uid, so the two disagree:
				// local data is wiped, only the app key is kept, and init returns true without
				// logging in.
				if (SessionManager.getInstance().getUid() == 0) {
					EmoticonText.error();
					ChatViewHelper
							.deleteFile(SdkEnvironment
									.getStoragePath());
					AccountSettings.reset();
					AccountSettings.getInstance().appKey = appKey;
					AccountSettings.getInstance().saveFile();

					sCustomUserID = "";

					SessionManager.getInstance().reinitialize();
					SessionManager.getInstance().readFromFile();
					return true;
				} else {
					// The auto-login result observers are registered before connect(), so a done
					// or failed result posted afterwards reaches them; startTime is in seconds.
					clearListenersAndPerformRequests();
					long startTime = System.currentTimeMillis() / 1000;
					EventBus.getInstance().addObserver(
							"IMActionLogin_done",
							new AutoLoginSuccessObserver(autoLoginListener,
									startTime));
					EventBus.getInstance().addObserver(
							"IMActionLogin_failed",
							new AutoLoginFailureObserver(autoLoginListener,
									startTime));

					// notify the outside
					if (autoLoginListener != null) {
						SdkEnvironment.postDelayed(0,
								new AutoLoginStartTask(autoLoginListener));
					}

					// tryAutoLogin accepts this AutoLogining status as well as None.
					SessionManager.getInstance().setLoginStatus(
							LoginStatus.AutoLogining);

					ImClient.getInstance().connect();
				}
			}

			SdkEnvironment.isLogEnabled();
			bRet = true;
		}

		return bRet;
	}

	/**
	 * 是否登录
	 */
	public static boolean isLogined() {
		if (SessionManager.getInstance().getLoginStatus()
				.equals(LoginStatus.Logined))
			return true;
		else
			return false;
	}

	/**
	 * 登录
	 */
	public static long login() {
		// Passes timeoutSeconds 0 and no listener; the 0 goes to LoginManager unchanged.
		return login(false, 0, null);
	}

	/**
	 * 登录
	 * 
	 * @param isAutoSignUp
	 *            是否自动登录
	 * @param timeoutSeconds
	 *            超时时间 单位秒
	 * @param listener
	 *            监听函数
	 * @return 登录开始时间
	 */
	public static long login(boolean isAutoSignUp, long timeoutSeconds,
			OnActionListener listener) {
		// Seconds since the epoch; it is returned and also handed to every callback, so a caller
		// can match results to this call.
		long operateTime = System.currentTimeMillis() / 1000;
		String strActionName = isAutoSignUp ? "" : "";

		// With isAutoSignUp, an empty user id is accepted and only a non-empty invalid one fails;
		// without it, the id must pass isValidCustomUserId. Example: isAutoSignUp true with id ""
		// continues even if the validator rejects "".
		if (isAutoSignUp) {
			if (Validator.isValidCustomUserId(AccountManager.getCustomUserID()) == false
					&& AccountManager.getCustomUserID() != null
					&& AccountManager.getCustomUserID().length() != 0) {
				commonActionFailure(listener, strActionName,
						operateTime);
				return operateTime;
			}
		} else {
			if (Validator.isValidCustomUserId(AccountManager.getCustomUserID()) == false) {

				commonActionFailure(listener, strActionName,
						operateTime);
				return operateTime;
			}
		}

		// Same rule for the password as for the user id above.
		if (isAutoSignUp) {
			if (Validator.isValidPassword(AccountManager.getPassword()) == false
					&& AccountManager.getPassword() != null
					&& AccountManager.getPassword().length() != 0) {
				commonActionFailure(listener, strActionName,
						operateTime);
				return operateTime;
			}
		} else {
			if (Validator.isValidPassword(AccountManager.getPassword()) == false) {

				commonActionFailure(listener, strActionName,
						operateTime);
				return operateTime;
			}
		}

		// Fails with an empty error text, so the listener gets "" rather than a validator message.
		if (AccountManager.getAppKey().length() == 0) {
			commonActionFailure(listener, strActionName, operateTime,
					"");
			return operateTime;
		}

		// Observes only the done and user-login-failed topics here, not IMActionLogin_failed.
		clearListenersAndPerformRequests();
		EventBus.getInstance().addObserver(
				"IMActionLogin_done",
				new ActionSuccessObserver(listener, strActionName,
						operateTime));
		EventBus.getInstance().addObserver(
				"IMActionUserLogin_failed",
				new ActionFailureObserver(listener, strActionName,
						operateTime));

		// For auto sign-up with no id set, stored one-key values are copied in. Nothing happens if
		// no one-key id was saved; EmoticonText.error() is called if the id exists without
		// oneKeyServerHost.
		if (isAutoSignUp && (IMMyself.getCustomUserID().length() == 0)) {
			if (AccountSettings.getInstance().oneKeyCustomUserId == null
					|| AccountSettings.getInstance().oneKeyCustomUserId
							.length() == 0) {
			} else if (AccountSettings.getInstance().oneKeyServerHost == null
					|| AccountSettings.getInstance().oneKeyServerHost
							.length() == 0) {
				EmoticonText.error();
			} else {
				IMMyself.setCustomUserID(AccountSettings
						.getInstance().oneKeyCustomUserId);
				IMMyself.setPassword(AccountSettings.getInstance().oneKeyServerHost);
			}
		}

		if (SessionManager.getInstance().getCustomInfo().length() == 0) {
			SessionManager.getInstance().setCustomInfo("");
		}
		// A LoginManager is created for each attempt and filled in before start(); register,
		// tryAutoLogin and tryReconnect repeat this sequence with a different LoginType.
		LoginManager.createInstance();

		LoginManager.getInstance().setLoginType(
				isAutoSignUp ? LoginType.OneKeyLogin : LoginType.PureLogin);
		LoginManager.getInstance().timeoutSeconds = timeoutSeconds;
		LoginManager.getInstance().uid = SessionManager
				.getInstance().getUid();
		LoginManager.getInstance().customUserId = IMMyself
				.getCustomUserID();
		LoginManager.getInstance().password = AccountSettings
				.getInstance().appKey;
		LoginManager.getInstance().verifyName(
				SessionManager.getInstance().getCustomInfo());

		LoginManager.getInstance().start();

		return operateTime;
	}

	/**
	 * 退出登录操作
	 */
	public static void logout() {
		// Clears and persists the saved id and token before setting status None and disconnecting;
		// sCustomUserID in memory is not touched here.
		AccountSettings.getInstance().customUserId = "";
		AccountSettings.getInstance().loginToken = "";
		AccountSettings.getInstance().saveFile();
		SessionManager.getInstance().setLoginStatus(
				LoginStatus.None);
		ImClient.getInstance().disconnect();
	}

	/**
	 * 更改密码
	 * 
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 * @param timeoutSeconds
	 *            超时时间 单位秒
	 * @param listener
	 *            监听函数
	 */
	public static void modifyPassword(String oldPassword, String newPassword,
			long timeoutSeconds, OnActionListener listener) {
		// Success goes to SessionActionDone, which also gets the new password, and failure to
		// ActionFailedCallback; both wrap the caller's listener.
		ChangePasswordAction passwordAction = new ChangePasswordAction();
		passwordAction.newPassword = newPassword;
		passwordAction.oldPassword = oldPassword;
		passwordAction.failedListener = new ActionFailedCallback(
				listener);
		passwordAction.doneEndListener = new SessionActionDone(
				listener, newPassword);
		passwordAction.timeoutSeconds = timeoutSeconds;
		passwordAction.start();

	}

	/**
	 * 更改密码
	 * 
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 * @param listener
	 *            监听函数
	 */
	public static void modifyPassword(String oldPassword, String newPassword,
			OnActionListener listener) {
		// Uses a 15-second timeout.
		modifyPassword(oldPassword, newPassword, 15, listener);
	}

	/**
	 * 本地设置 用户名 即不会走登录流程
	 * 
	 * @param customUserId
	 *            用户名
	 */
	public static boolean privateSetCustomUserID(String customUserId) {
		// Unlike setCustomUserID, this never logs out; it only swaps the id and reloads the
		// session. It needs a valid app key from IMMyself.getAppKey(), otherwise it sets the last
		// error and returns false. An empty id is accepted.
		boolean bRet = false;
		if (Validator.isValidAppKey(IMMyself.getAppKey()) == false)
			Validator.setLastError("You should init first!");
		else if (customUserId instanceof String
				&& (Validator.isValidCustomUserId(customUserId) || customUserId == null || customUserId
						.length() == 0)) {
			if (sCustomUserID == customUserId) {
				bRet = true;
			} else {

				sCustomUserID = customUserId;

				SessionManager.getInstance().reinitialize();
				SessionManager.getInstance().readFromFile();

				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * 注册
	 * 
	 * @param timeoutSeconds
	 *            超时时间 单位秒
	 * @param listener
	 *            监听函数
	 */
	public static long register(long timeoutSeconds,
			IMMyself.OnActionListener listener) {
		// Same checks and LoginManager setup as a plain login, but with LoginType.PureRegister and
		// the register observers; the returned time is in seconds.
		long operateTime = System.currentTimeMillis() / 1000;
		String strActionName = "register";

		if (Validator.isValidCustomUserId(AccountManager.getCustomUserID()) == false) {

			commonActionFailure(listener, strActionName,
					operateTime);
		} else if (Validator.isValidPassword(AccountManager.getPassword()) == false) {

			commonActionFailure(listener, strActionName,
					operateTime);
		} else if (AccountManager.getAppKey().length() == 0) {
			commonActionFailure(listener, strActionName, operateTime,
					"");
		} else {

			clearListenersAndPerformRequests();
			EventBus.getInstance().addObserver(
					"IMActionLogin_done",
					new RegisterSuccessObserver(listener, operateTime));
			EventBus.getInstance().addObserver(
					"IMActionUserLogin_failed",
					new RegisterFailureObserver(listener, operateTime));

			LoginManager.createInstance();
			LoginManager.getInstance().setLoginType(
					LoginType.PureRegister);
			LoginManager.getInstance().timeoutSeconds = timeoutSeconds;
			LoginManager.getInstance().uid = SessionManager
					.getInstance().getUid();
			LoginManager.getInstance().customUserId = IMMyself
					.getCustomUserID();
			LoginManager.getInstance().password = AccountSettings
					.getInstance().appKey;
			LoginManager.getInstance().verifyName(
					SessionManager.getInstance().getCustomInfo());

			LoginManager.getInstance().start();
		}

		return operateTime;
	}

	/**
	 * 本地设置 用户名 即不会走登录流程
	 * 
	 * @param customUserId
	 *            用户名
	 */
	public static boolean setCustomUserID(String customUserId) {
		boolean bRet = false;
		if (Validator.isValidAppKey(IMMyself.getAppKey()) == false)
			Validator.setLastError("You should init first!");
		else if (customUserId instanceof String
				&& (Validator.isValidCustomUserId(customUserId) || customUserId == null || customUserId
						.length() == 0)) {
			// An unchanged id returns true with no side effects. A new id first logs out any
			// session whose status is not None, then reloads session data for that id.
			if (customUserId.equals(sCustomUserID)) {
				bRet = true;
			} else {

				if (IMMyself.getLoginStatus() != LoginStatus.None)
					IMMyself.logout();
				sCustomUserID = customUserId;

				SessionManager.getInstance().reinitialize();
				SessionManager.getInstance().readFromFile();

				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * 设置监听函数
	 * 
	 * @param listener
	 *            监听函数
	 */
	public static void setListener(IMMyselfListener listener) {
		// Holds one listener; a later call replaces it, and null turns the global notices off.
		sListener = listener;
	}

	/**
	 * 设置网络变化监听
	 * 
	 * @param listener
	 *            监听函数
	 */
	public static void setOnConnectionChangedListener(
			OnConnectionChangedListener listener) {
		sOnConnectionChangedListener = listener;
	}

	/**
	 * 设置登录变化监听
	 * 
	 * @param listener
	 *            监听函数
	 */
	public static void setOnLoginStatusChangedListener(
			OnLoginStatusChangedListener listener) {
		sLoginStatusChangedListener = listener;
	}

	/**
	 * 设置图片接收监听
	 * 
	 * @param listener
	 *            监听函数
	 */
	public static void setOnReceiveBitmapListener(
			OnReceiveBitmapListener listener) {
		sOnReceiveBitmapListener = listener;
	}

	/**
	 * 设置消息接收监听
	 * 
	 * @param listener
	 *            监听函数
	 */
	public static void setOnReceiveTextListener(OnReceiveTextListener listener) {
		sOnReceiveTextListener = listener;
	}

	/**
	 * 
	 * @param password
	 *            密码
	 * @return 是否设置成功
	 */
	public static boolean setPassword(String password) {
		// An unchanged password returns true at once. A different one logs out any session not in
		// status None, then is stored in the session's custom info for the next login to use.
		boolean bRet = false;
		if (password instanceof String
				&& (Validator.isValidPassword(password) || password == null || password
						.length() == 0)) {
			if (password.equals(SessionManager.getInstance().getCustomInfo())) {
				bRet = true;
			} else {

				if (IMMyself.getLoginStatus() != LoginStatus.None)
					IMMyself.logout();

				SessionManager.getInstance().setCustomInfo(password);

				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * 发送消息
	 * 
	 * @param text
	 *            文字内容
	 * @param toCustomUserId
	 *            接受者的用户名
	 */
	public static long sendText(String text, String toCustomUserId) {
		// Defaults to a 10-second timeout and no listener.
		return sendText(text, toCustomUserId, 10, null);
	}

	/**
	 * 发送图片
	 * 
	 * @param bitmap
	 *            图片内容
	 * @param toCustomUserId
	 *            接受者的用户名
	 * @param timeoutSeconds
	 *            超时时间，单位秒
	 * @param listener
	 *            监听函数
	 */
	public static long sendBitmap(Bitmap bitmap, String toCustomUserId,
			long timeoutSeconds, OnActionProgressListener listener) {
		// Unlike sendText, failures here call the listeners directly on the calling thread instead
		// of going through commonActionFailure.
		long operateTime = System.currentTimeMillis() / 1000;
		String strActionName = "sendBitmap";
		if (Validator.isValidCustomUserId(toCustomUserId) == false) {
			if (listener != null) {
				listener.onFailure(Validator.getLastError());
			}
			if (sListener != null) {
				sListener.onActionFailure(strActionName,
						Validator.getLastError(), operateTime);
			}

		} else if (sLastSendTextTimeMillis != 0
				&& (System.currentTimeMillis() - sLastSendTextTimeMillis < 1000)) {
			// Rate limit shared with sendText through sLastSendTextTimeMillis: sends less than
			// 1000 ms apart fail with "发送频率太快". Example: last send at 10,000 ms, next at 10,600 ms
			// gives 600 < 1000 and is rejected; at 11,000 ms it passes.
			if (listener != null) {
				listener.onFailure("发送频率太快");
			}
			if (sListener != null) {
				sListener
						.onActionFailure(strActionName, "发送频率太快", operateTime);
			}
		} else {
			// Recorded before any other work, so the one-second window starts even if a later step
			// fails.
			sLastSendTextTimeMillis = System.currentTimeMillis();

			// The bitmap is cached and saved to a file; the message body is JSON holding that
			// file's name as fileID plus the pixel width and height.
			ImageFile objImageFile = ImageCache.getInstance().addBitmap(bitmap);
			objImageFile.saveFile();
			JSONObject imageExtend = new JSONObject();
			try {
				imageExtend.put("fileID", objImageFile.fileName);
				imageExtend.put("width", objImageFile.getBitmap().getWidth());
				imageExtend.put("height", objImageFile.getBitmap().getHeight());
			} catch (JSONException e) {
				e.printStackTrace();
				EmoticonText.error();
				if (listener != null) {
					listener.onFailure("");
				}
				if (sListener != null) {
					sListener.onActionFailure(strActionName, "", operateTime);
				}

				return operateTime;
			}

			// The message, its pending entry in the chat history and the recent-contacts order are
			// all saved and announced on the bus before the transfer starts.
			ChatMessage message = ChatMessageCache.getInstance().getByPeer(
					toCustomUserId, operateTime);
			message.peerName = toCustomUserId;
			message.body = imageExtend.toString();
			message.type = ChatMessageType.Photo;
			message.saveFile();

			ChatMessageHistory objHistory = HistoryManager.getInstance()
					.getChatHistory(toCustomUserId);
			objHistory.addPending(message.localId);
			objHistory.saveFile();
			EventBus.getInstance().post(objHistory.getNotificationKey());
			RecentContacts.getInstance().promoteUser(toCustomUserId);
			RecentContacts.getInstance().saveFile();
			EventBus.getInstance().post(
					RecentContacts.getInstance().getChangeEventName());
			// The transfer reports done, progress and failure through three callbacks that wrap
			// the caller's listener; the done callback also gets the history and the message.
			FileTextTransfer objTransfer = new FileTextTransfer();
			objTransfer.doneEndListener = new SendBitmapSuccessCallback(
					objHistory, message, listener, operateTime);
			objTransfer.progressListener = new SendBitmapProgressCallback(
					listener);
			objTransfer.messageListener = new SendBitmapFailListener(
					listener, operateTime);

			objTransfer.message = message;
			// A timeout of 0 or less leaves the transfer's own timeoutSeconds unchanged.
			if (timeoutSeconds > 0) {
				objTransfer.timeoutSeconds = timeoutSeconds;
			}
			objTransfer.startTime = operateTime;
			objTransfer.start();
		}

		return operateTime;
	}

	/**
	 * 发送语音
	 * 
	 * @param isSend
	 *            是否发送音频文件
	 * @param operateTime
	 *            操作时间戳
	 * @param listener
	 *            发送语音的结果回调
	 */
	public static long stopRecording(boolean isSend, long operateTime,
			IMMyself.OnActionListener listener) {
		// A fresh timestamp in seconds is taken for this stop and returned; the caller's
		// operateTime is passed on to RecorderManager as well.
		long operateTime2 = System.currentTimeMillis() / 1000;
		if (RecorderManager.getInstance().stopRecording(isSend, operateTime,
				new SendAudioCallback(listener, operateTime2),
				operateTime2) == false) {
			// RecorderManager refused the stop, so the listener fails at once with an empty
			// message, without posting.
			if (listener != null) {
				listener.onFailure("");
			}
		}

		return operateTime2;
	}

	/**
	 * 开始录音
	 * 
	 * @param customUserId
	 *            接受者的用户名
	 */
	public static boolean startRecording(String customUserId) {
		boolean bRet = false;

		// An invalid recipient returns false before the recorder is touched.
		if (Validator.isValidCustomUserId(customUserId) == false)
			return bRet;
		else {
			bRet = RecorderManager.getInstance().startRecordingFile(
					customUserId);
		}

		return bRet;
	}

	/**
	 * 发送消息
	 * 
	 * @param text
	 *            文字内容
	 * @param toCustomUserId
	 *            接受者的用户名
	 * @param timeoutSeconds
	 *            超时时间.
	 * @param listener
	 *            监听函数
	 * @return 消息的创建时间
	 */
	public static long sendText(String text, String toCustomUserId,
			long timeoutSeconds, OnActionListener listener) {
		// Each rejection goes through commonActionFailure, so it is posted and carries
		// Validator.getLastError() as its message.
		long operateTime = System.currentTimeMillis() / 1000;
		String strActionName = "sendText";
		if (Validator.isValidCustomUserId(toCustomUserId) == false) {

			commonActionFailure(listener, strActionName,
					operateTime);
		} else if (Validator.isValidText(text) == false) {

			commonActionFailure(listener, strActionName,
					operateTime);
		} else if (sLastSendTextTimeMillis != 0
				&& (System.currentTimeMillis() - sLastSendTextTimeMillis < 1000)) {

			// Same one-second limit as sendBitmap, measured against the shared
			// sLastSendTextTimeMillis.
			commonActionFailure(listener, strActionName,
					operateTime);
		} else {
			sLastSendTextTimeMillis = System.currentTimeMillis();

			ChatMessage message = ChatMessageCache.getInstance().getByPeer(
					toCustomUserId, operateTime);
			// A null message or a null history is reported through EmoticonText.error(), and the
			// listener is not called.
			if (message == null) {
				EmoticonText.error();

			} else {
				message.peerName = toCustomUserId;
				message.body = text;
				message.type = ChatMessageType.Normal;
				message.saveFile();

				ChatMessageHistory objHistory = HistoryManager.getInstance()
						.getChatHistory(toCustomUserId);
				if (objHistory == null) {
					EmoticonText.error();
				} else {
					// Same steps as sendBitmap: pending history entry, recent-contacts promotion,
					// bus notices, then the transfer.
					objHistory.addPending(message.localId);
					objHistory.saveFile();
					EventBus.getInstance().post(objHistory.getNotificationKey());
					RecentContacts.getInstance().promoteUser(toCustomUserId);
					RecentContacts.getInstance().saveFile();
					EventBus.getInstance().post(
							RecentContacts.getInstance().getChangeEventName());
					FileTextTransfer objTransfer = new FileTextTransfer();
					objTransfer.doneEndListener = new SendTextDoneHandler(
							objHistory, message, listener, operateTime);
					objTransfer.messageListener = new SendTextFailureHandler(
							listener, operateTime);

					objTransfer.message = message;
					// Unlike sendBitmap, the timeout is passed on even when it is 0 or negative.
					objTransfer.timeoutSeconds = timeoutSeconds;
					objTransfer.startTime = operateTime;// 让这里的时间戳用来记录
					objTransfer.start();
				}

			}

		}

		return operateTime;
	}

	/**
	 * Silent login from stored session data. Each guard below stops it; all but the auto-login-off
	 * check also call EmoticonText.error(). It adds no result observers of its own.
	 */
	static void tryAutoLogin() {

		SdkEnvironment.isLogEnabled();
		if (AccountSettings.getInstance().isAutoLogin() == false)
			return;

		if (SessionManager.getInstance().getUid() == 0) {
			EmoticonText.error();
			return;
		}

		// Any status other than None or AutoLogining stops it, so a Logined or otherwise busy
		// session is left alone.
		if (SessionManager.getInstance().getLoginStatus() != LoginStatus.None
				&& SessionManager.getInstance().getLoginStatus() != LoginStatus.AutoLogining) {
			EmoticonText.error();
			return;
		}

		if (SessionManager.getInstance().getCustomInfo() == null
				|| SessionManager.getInstance().getCustomInfo().length() == 0) {
			EmoticonText.error();
			return;
		}

		SdkEnvironment.isLogEnabled();

		LoginManager.createInstance();
		LoginManager.getInstance().setLoginType(LoginType.AutoLogin);
		LoginManager.getInstance().uid = SessionManager
				.getInstance().getUid();
		// The user id comes from the session's display name, not from sCustomUserID.
		LoginManager.getInstance().customUserId = SessionManager
				.getInstance().getDisplayName();
		LoginManager.getInstance().password = AccountSettings
				.getInstance().appKey;
		LoginManager.getInstance().verifyName(
				SessionManager.getInstance().getCustomInfo());

		LoginManager.getInstance().start();
	}

	static void tryReconnect() {
		SdkEnvironment.isLogEnabled();

		if (SessionManager.getInstance().getUid() == 0) {
			EmoticonText.error();
			return;
		}

		// A Logined session whose ImClient is not Connected is switched to Reconnecting, and only
		// Reconnecting goes on. Example: Logined and Connected stops, Logined and disconnected
		// reconnects, None stops.
		if (SessionManager.getInstance().getLoginStatus() == LoginStatus.Logined) {
			if (ImClient.getInstance().getState() == ConnectState.Connected) {
				EmoticonText.error();
				return;
			} else {
				SessionManager.getInstance().setLoginStatus(
						LoginStatus.Reconnecting);
			}
		}

		if (SessionManager.getInstance().getLoginStatus() != LoginStatus.Reconnecting) {
			EmoticonText.error();
			return;
		}

		// Only a done observer is added for a reconnect; no failure observer is registered here.
		clearListenersAndPerformRequests();
		long operateTime = System.currentTimeMillis() / 1000;
		EventBus.getInstance().addObserver(
				"IMActionLogin_done",
				new ReconnectObserver(operateTime));

		LoginManager.createInstance();
		LoginManager.getInstance().setLoginType(LoginType.Reconnect);
		LoginManager.getInstance().uid = SessionManager
				.getInstance().getUid();
		LoginManager.getInstance().customUserId = SessionManager
				.getInstance().getDisplayName();
		LoginManager.getInstance().password = AccountSettings
				.getInstance().appKey;
		LoginManager.getInstance().verifyName(
				SessionManager.getInstance().getCustomInfo());

		LoginManager.getInstance().start();
	}

}
