/*
 * Drives a single login attempt as a two-stage action. validate checks the inputs and sets the
 * session status, runStep stage 1 waits for the socket connection, and stage 2 sends the request
 * chosen by loginType. Each sender attaches a failure listener and a response listener; the
 * response listeners store the server JSON in loginResponse and call finish, and onFinished turns
 * that JSON into uid, sid and saved account state. The static instance marks the one live attempt:
 * senders, listeners and the socket observer all compare against it, so clearing or replacing it
 * makes late callbacks of an older attempt do nothing.
 */
package app.account.action;

import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.ImClient.ConnectState;
import am.imsdk.util.SdkEnvironment;
import am.imsdk.net.request.ImClient;
import app.im.connection.request.InitRequest;
import app.im.connection.request.LoginRequest;
import app.im.connection.request.RegisterRequest;
import app.im.connection.request.ResumeRequest;
import app.im.connection.request.TokenRequest;

import android.util.SparseArray;

import app.account.AccountManager;
import app.customerservice.CustomerServiceMgr;
import app.emoticon.EmoticonText;
import app.im.data.AccountSettings;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.user.UserInfoManager;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的管理类
 *
 */
public final class LoginManager extends BaseAction {
    /**
     * Current attempt, read by every identity check; volatile so a replacement or null written by
     * one thread is seen by the others.
     */
    private static volatile LoginManager instance;
    /**
     * 用户的uid
     */
    public long uid;
    /**
     * 用户的id
     */
    public String customUserId;
    /**
     * 用户的密码
     */
    public String password;
    /**
     * Server reply set by the response listeners in this package before they call finish;
     * onFinished reads uid, sid and, when no custom id was given, cid from it, and fails with
     * IMSDK Error if it is still null.
     */
    JSONObject loginResponse;
    /**
     * Set by verifyName. validate requires it non-empty and checks it with
     * Validator.isValidPassword, and onFinished stores it as the session custom info and as the
     * remembered one-key host.
     */
    private String serverHost;
    /**
     * SessionManager singleton captured at the end of validate; onFinished drops the reply if the
     * singleton has been replaced since.
     */
    private SessionManager userState;
    private LoginType loginType;
    /**
     * Kept so validate and createInstance can unregister the previous SOCKET_UPDATED observer
     * before another one is added.
     */
    private Observer socketObserver;

    /**
     * Starts with no reply and LoginType.None, which validate rejects, so setLoginType has to be
     * called first; maxStep of 2 matches the two stages runStep handles.
     */
    private LoginManager() {
        this.loginResponse = null;
        this.loginType = LoginType.None;
        this.maxStep = 2;
    }

    /**
     * 发送登录或注册的消息
     */
    private void sendPasswordLogin(boolean isLogin) {
        LoginRequest request = new LoginRequest();
        // Skips sending if this manager was replaced or has ended, so a stale attempt puts no
        // request on the wire.
        if (instance == this && !isOver()) {
            if (!Validator.isValidCustomUserId(customUserId)) {
                failInternal();
                return;
            }

            // PureLogin passes true and PureRegister passes false; replies go to
            // WrongPasswordListener and AccountRecvListener.
            request.isLogin = isLogin;
            request.customUserId = customUserId;
            request.serverHost = serverHost;
            request.password = password;
            request.failureListener = new WrongPasswordListener(this);
            request.recvListener = new AccountRecvListener(this);
            request.send();
        }
    }

    /**
     * May return null before the first createInstance, after onFailed, or once onFinished has
     * cleared it.
     */
    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Unregisters the old attempt's socket observer before replacing it, so only the new manager,
     * starting with type None, is current.
     */
    public static void createInstance() {
        synchronized (LoginManager.class) {
            if (instance != null && instance.socketObserver != null) {
                EventBus.getInstance().removeObserver(instance.socketObserver);
            }

            instance = new LoginManager();
        }
    }

    /**
     * 发送注册的消息
     */
    private void sendServerLogin() {
        RegisterRequest request = new RegisterRequest();
        if (instance == this && !isOver()) {
            // runStep turns a null host into an empty string before calling here, so an empty host
            // falls back to a fixed default host.
            if (serverHost == null || serverHost.length() == 0) {
                serverHost = "www.IMSDK.im";
            }

            request.customUserId = customUserId;
            request.serverHost = serverHost;
            request.password = password;
            // Replies come back through PasswordLoginFailureListener and
            // PasswordLoginResponseListener.
            request.failureListener = new PasswordLoginFailureListener(this);
            request.recvListener = new PasswordLoginResponseListener(this);
            request.send();
        }
    }

    /**
     * 发送登录的消息 [直接使用uid进行的登录]
     */
    private void sendIdLogin() {
        // Used by OneKeyLogin when a uid is already known: resumes by uid and password without a
        // sid, and is answered by the Session listeners.
        ResumeRequest request = new ResumeRequest();
        if (instance == this && !isOver()) {
            request.uid = uid;
            request.serverHost = serverHost;
            request.password = password;
            request.failureListener = new SessionFailureListener(this);
            request.recvListener = new SessionResponseListener(this);
            request.send();
        }

    }

    /**
     * 发送恢复的请求
     */
    private void sendResume() {
        // Reads the stored sid at send time; zero means there is no saved session to resume.
        if (AccountSettings.getInstance().sid == 0L) {
            failInternal();
        } else {
            ResumeRequest request = new ResumeRequest();
            if (instance == this && !isOver()) {
                request.uid = uid;
                request.serverHost = serverHost;
                request.password = password;
                // autoLogin and the stored sid set this resume apart from the one in sendIdLogin,
                // which sends neither.
                request.autoLogin = true;
                request.sid = AccountSettings.getInstance().sid;
                request.failureListener = new LoginFailListener(this);
                request.recvListener = new AccountInfoRecvListener(this);
                request.send();
            }
        }
    }

    /**
     * 设置登录的类型
     */
    public final void setLoginType(LoginType loginType) {
        // The type picks the request sent in runStep, the status validate sets and onFinished
        // requires, and the recovery path in onFailed.
        this.loginType = loginType;
        String msg = "IMActionLoginType:" + loginType.toString();
        SdkEnvironment.isLogEnabled();

    }

    @Override
    public final void runStep(int stepStage) {
        // Stage 1 waits for a connection and stage 2 sends the login; any other stage number only
        // calls EmoticonText.error.
        switch (stepStage) {
            default:
                EmoticonText.error();
                return;
            case 1:
                if (ImClient.getInstance().getState() == ConnectState.Connected) {
                    nextStep();
                } else {
                    // When not connected it reconnects and waits; SocketUpdateObserver calls
                    // nextStep once SOCKET_UPDATED reports Connected while the step is still 1.
                    ImClient.getInstance().reconnect();
                }
                return;
            case 2:
                // The connection may have dropped between stages, so it is checked again before
                // anything is sent.
                if (ImClient.getInstance().getState() != ConnectState.Connected) {
                    failNetwork();
                } else {
                    switch (loginType) {
                        case None:
                        default:
                            EmoticonText.error();
                            break;
                        case PureLogin:
                            sendPasswordLogin(true);
                            break;
                        case PureRegister:
                            // A non-zero uid makes registration fail with a message instead of
                            // sending.
                            if (uid != 0L) {
                                failWithMessage("CustomUserID Already Exist");
                            } else {
                                sendPasswordLogin(false);
                            }
                            break;
                        case OneKeyLogin:
                            // With uid 0, one-key login registers through sendServerLogin after
                            // nulls become empty strings, and an empty customUserId later makes
                            // onFinished take the id from the reply's cid. With a uid it resumes
                            // by id.
                            if (uid == 0L) {
                                if (customUserId == null) {
                                    customUserId = "";
                                }

                                if (serverHost == null) {
                                    serverHost = "";
                                }

                                sendServerLogin();
                            } else {
                                sendIdLogin();
                            }
                            break;
                        case Reconnect:
                        case AutoLogin:
                            // Reconnect and AutoLogin can only resume an existing session, so both
                            // uid and the stored sid must be non-zero.
                            if (uid == 0L) {
                                failInternal();
                                break;
                            }

                            if (AccountSettings.getInstance().sid == 0L) {
                                failInternal();
                                break;
                            }

                            sendResume();
                    }

                }
        }
    }

    @Override
    public final void onFailed(String message) {
        // Only the current attempt reacts; clearing instance first turns every later callback of
        // this attempt into a no-op.
        if (instance == this) {
            instance = null;
            switch (loginType) {
                case PureLogin:
                case PureRegister:
                case OneKeyLogin:
                    // For explicit logins any failure logs out: status None, socket closed, saved
                    // custom id cleared, and IMActionUserLogin_failed posted with the message.
                    SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.None);
                    ImClient.getInstance().disconnect();
                    AccountSettings.getInstance().customUserId = "";
                    AccountSettings.getInstance().saveFile();
                    EventBus.getInstance().post("IMActionUserLogin_failed", message);
                    break;
                case None:
                default:
                    break;
                case Reconnect:
                    // Reconnect retries the socket on any other message. Wrong Password, which the
                    // failure listeners send for code 100, or Login Conflict ends the session and
                    // posts LoginConflict.
                    if (!message.equals("Wrong Password") && !message.equals("Login Conflict")) {
                        ImClient.getInstance().reconnect();
                    } else {
                        SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.None);
                        ImClient.getInstance().disconnect();
                        AccountSettings.getInstance().customUserId = "";
                        AccountSettings.getInstance().saveFile();
                        EventBus.getInstance().post("LoginConflict", message);
                    }
                    break;
                case AutoLogin:
                    SdkEnvironment.isLogEnabled();

                    if (!message.equals("Wrong Password") && !message.equals("Login Conflict")) {
                        ImClient.getInstance().reconnect();
                        EventBus.getInstance().post("IMActionLogin_failed", Boolean.valueOf(false));
                    } else {
                        SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.None);
                        ImClient.getInstance().disconnect();
                        AccountSettings.getInstance().customUserId = "";
                        AccountSettings.getInstance().saveFile();
                        // The flag is true only for Login Conflict: Wrong Password posts false,
                        // and so does every message on the retry path above.
                        EventBus.getInstance().post("IMActionLogin_failed", Boolean.valueOf(message.equals("Login Conflict")));
                        EventBus.getInstance().post("LoginConflict", message);
                    }

                    // AutoLogin is the only type that installs a fresh manager with type None
                    // after failing, so getInstance is not left null.
                    createInstance();
            }

        }
    }

    /**
     * 校验并设置服务器地址
     */
    public final void verifyName(String host) {
        // A null or empty host is not stored, which leaves the earlier serverHost for validate to
        // check.
        if (host != null && host.length() != 0) {
            serverHost = host;
        } else {
            EmoticonText.error();
        }

    }

    @Override
    public final void validate() {
        // Checks run in order and stop at the first failure; a failure returns before the socket
        // observer is registered.
        if (loginType == null) {
            failInternal();
        } else if (loginType == LoginType.None) {
            failInternal();
        } else if (serverHost != null && serverHost.length() != 0) {
            // A custom id that maps to a customer service uid cannot be used for a client login.
            if (CustomerServiceMgr.getInstance().getUidByCid(customUserId) != 0L) {
                userState = SessionManager.getInstance();
                failWithMessage("Client can't login customer service account");
            } else {
                if (loginType == LoginType.OneKeyLogin) {
                    // instanceof is false for null, so this rejects only a null id. For one-key
                    // login an empty id is allowed and a non-empty one must be valid.
                    if (!(customUserId instanceof String)) {
                        failInternal();
                        return;
                    }

                    if (!Validator.isValidCustomUserId(customUserId) && customUserId != null && customUserId.length() != 0) {
                        failInternal();
                        return;
                    }
                } else if (!Validator.isValidCustomUserId(customUserId)) {
                    failInternal();
                    return;
                }

                if (loginType == LoginType.OneKeyLogin) {
                    if (!(serverHost instanceof String)) {
                        failInternal();
                        return;
                    }

                    if (!Validator.isValidPassword(serverHost) && serverHost != null && serverHost.length() != 0) {
                        failInternal();
                        return;
                    }

                    // An empty id forces uid to 0, so runStep chooses registration over resume.
                    if (customUserId == null || customUserId.length() == 0) {
                        this.uid = 0L;
                    }
                } else if (!Validator.isValidPassword(serverHost)) {
                    failInternal();
                    return;
                }

                // password must pass the app key check for every type.
                if (!Validator.isValidAppKey(password)) {
                    failInternal();
                } else {
                    // Resume types mark user info, group, relations and customer service as done,
                    // while fresh logins reset those flags. The status set here is the one
                    // onFinished requires, e.g. Reconnecting for Reconnect.
                    if (loginType != LoginType.PureLogin && loginType != LoginType.PureRegister && loginType != LoginType.OneKeyLogin) {
                        if (loginType == LoginType.Reconnect) {
                            SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.Reconnecting);
                            SessionManager.getInstance().setCustomUserInfoDone(true);
                            SessionManager.getInstance().setGroupDone(true);
                            SessionManager.getInstance().setRelationsDone(true);
                            SessionManager.getInstance().setCustomerServiceReady(true);
                            SessionManager.getInstance().saveFile();
                        } else if (loginType == LoginType.AutoLogin) {
                            SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.AutoLogining);
                            SessionManager.getInstance().setCustomUserInfoDone(true);
                            SessionManager.getInstance().setGroupDone(true);
                            SessionManager.getInstance().setRelationsDone(true);
                            SessionManager.getInstance().setCustomerServiceReady(true);
                            SessionManager.getInstance().saveFile();
                        } else {
                            EmoticonText.error();
                        }
                    } else {
                        SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.Logining);
                        SessionManager.getInstance().resetCustomUserInfoInited(false);
                        SessionManager.getInstance().resetGroupInited(false);
                        SessionManager.getInstance().resetRelationsInited(false);
                        SessionManager.getInstance().resetCustomerServiceInited(false);
                        SessionManager.getInstance().saveFile();
                    }

                    // Replaces any observer from an earlier validate so that only one reacts to
                    // SOCKET_UPDATED.
                    if (socketObserver != null) {
                        EventBus.getInstance().removeObserver(socketObserver);
                    }
                    socketObserver = new SocketUpdateObserver(this);
                    EventBus.getInstance().addObserver("SOCKET_UPDATED", socketObserver);
                    userState = SessionManager.getInstance();
                }
            }
        } else {
            failInternal();
        }
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void onFinished() {
        // The reply is dropped if a non-null id differs from IMMyself's current custom id, if this
        // attempt is no longer current, or if SessionManager was replaced since validate.
        if (customUserId != null && !customUserId.equals(IMMyself.getCustomUserID()) || instance != this || userState != SessionManager.getInstance()) {
            return;
        }

        //进行清理操作等
        if (loginType != LoginType.Reconnect && loginType != LoginType.AutoLogin) {
            SessionManager.getInstance().setFriendIds(new ArrayList());
            SessionManager.getInstance().saveFile();
        }

        // The session status must still be the one validate set; otherwise instance is cleared
        // without any failure event.
        switch (loginType) {
            case PureLogin:
            case PureRegister:
            case OneKeyLogin:
                if (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logining) {
                    instance = null;
                    EmoticonText.error();
                    return;
                }
                break;
            case Reconnect:
                if (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.Reconnecting) {
                    instance = null;
                    EmoticonText.error();
                    return;
                }
                break;
            case AutoLogin:
                if (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.AutoLogining) {
                    instance = null;
                    EmoticonText.error();
                    return;
                }
                break;
            default:
                instance = null;
                EmoticonText.error();
                return;
        }

        // Example: a reply with uid 42 and sid 7 sets both on ImClient. A uid or sid of 0 fails
        // with IMSDK Server Error, and a missing key throws JSONException and fails with IMSDK
        // Server error.
        if (loginResponse == null) {
            onFailed("IMSDK Error");
        } else {
            boolean isOneKeyLoginFirstTime = false;
            long loginUid;

            try {
                loginUid = this.loginResponse.getLong("uid");
                long loginSid = this.loginResponse.getLong("sid");
                if (loginUid == 0L) {
                    onFailed("IMSDK Server Error");
                    return;
                }

                if (loginSid == 0L) {
                    onFailed("IMSDK Server Error");
                    return;
                }
                //设置uid和sid
                ImClient.getInstance().setUid(loginUid);
                ImClient.getInstance().setSid(loginSid);
                // When no id was given, as on a first one-key login, the server-assigned cid
                // becomes the id and is stored through AccountManager.
                if (customUserId == null || customUserId.length() == 0) {
                    customUserId = this.loginResponse.getString("cid");
                    if (!Validator.isValidCustomUserId(customUserId)) {
                        onFailed("IMSDK Error");
                        return;
                    }

                    AccountManager.privateSetCustomUserID(customUserId);
                    isOneKeyLoginFirstTime = true;
                }

                UserInfoManager.getInstance().bindName(customUserId, loginUid);
                UserInfoManager.getInstance().saveFile();
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
                EmoticonText.log(e.toString());
                onFailed("IMSDK Server error");
                return;
            }

            // From here on onFailed would no longer act because instance is cleared, so later
            // problems only call EmoticonText.error.
            instance = null;

            // Existing session custom info is kept; it is filled from serverHost only when empty.
            if (SessionManager.getInstance().getCustomInfo().length() == 0) {
                SessionManager.getInstance().setCustomInfo(this.serverHost);
            }

            // uid 0 means a new account: the name is bound to loginUid, the session is
            // reinitialized for non-resume types, and serverHost is stored as custom info.
            if (uid == 0L) {//创建或者登录新帐号
                if (loginUid == 0L) {
                    EmoticonText.error();
                    return;
                }

                UserInfoManager.getInstance().bindName(customUserId, loginUid);
                UserInfoManager.getInstance().saveFile();

                if (loginType != LoginType.AutoLogin && loginType != LoginType.Reconnect) {
                    SessionManager.getInstance().reinitialize();
                }

                SessionManager.getInstance().setCustomInfo(this.serverHost);
                SessionManager.getInstance().saveFile();
                if (SessionManager.getInstance().getUid() == 0L) {
                    EmoticonText.error();
                    return;
                }
            }

            //更新自身登录状态与相关标志
            SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.Logined);
            // PureLogin and OneKeyLogin clear session state, PureRegister marks everything inited,
            // and Reconnect and AutoLogin call markLoggedInAndInit.
            if (loginType != LoginType.PureLogin && loginType != LoginType.OneKeyLogin) {
                if (loginType == LoginType.PureRegister) {
                    SessionManager.getInstance().markAllInited();
                } else {
                    SessionManager.getInstance().markLoggedInAndInit();
                }
            } else {
                SessionManager.getInstance().clearState();
            }
            //登录成功后发送后续请求
            if (AccountSettings.getInstance().sid == 0L) {
                (new InitRequest()).send();
            } else {
                // A stored non-zero sid leads to a TokenRequest carrying it; with sid 0 an
                // InitRequest is sent instead.
                TokenRequest request = new TokenRequest();
                request.sid = AccountSettings.getInstance().sid;
                request.send();
            }

            // The session display name must equal the login id before AccountSettings is
            // overwritten; otherwise nothing is saved and IMActionLogin_done is not posted.
            if (!customUserId.equals(SessionManager.getInstance().getDisplayName())) {
                EmoticonText.error();
            } else {
                AccountSettings.getInstance().customUserId = SessionManager.getInstance().getDisplayName();
                AccountSettings.getInstance().customInfo = SessionManager.getInstance().getCustomInfo();
                if (loginType == LoginType.OneKeyLogin) {
                    // One one-key account is remembered. If the id matches the remembered one, the
                    // host must match too; on a first-time one-key login the new id and host are
                    // recorded.
                    if (AccountSettings.getInstance().oneKeyCustomUserId != null && AccountSettings.getInstance().oneKeyCustomUserId.length() != 0 && AccountSettings.getInstance().oneKeyCustomUserId.equals(customUserId)) {
                        if (AccountSettings.getInstance().oneKeyServerHost != null && AccountSettings.getInstance().oneKeyServerHost.length() != 0 && !AccountSettings.getInstance().oneKeyServerHost.equals(serverHost)) {
                            EmoticonText.error();
                        }
                    } else if (isOneKeyLoginFirstTime) {
                        if (AccountSettings.getInstance().oneKeyCustomUserId != null && AccountSettings.getInstance().oneKeyCustomUserId.length() > 0) {
                            EmoticonText.error();
                        }

                        AccountSettings.getInstance().oneKeyCustomUserId = SessionManager.getInstance().getDisplayName();
                        AccountSettings.getInstance().oneKeyServerHost = SessionManager.getInstance().getCustomInfo();
                    }
                }

                AccountSettings.getInstance().saveFile();
                //进行相关信息的发送、存储操作
                EventBus.getInstance().post("IMActionLogin_done");
                if (AccountSettings.getInstance().customUserId == null || AccountSettings.getInstance().customUserId.length() == 0) {
                    EmoticonText.error();
                }

            }
        }
    }

    public final LoginType getLoginType() {
        return this.loginType;
    }


    /**
     * Codes are 0 to 3 for explicit actions and 10 and 11 for resume types; codeMap maps each code
     * back to its constant.
     */
    public enum LoginType {
        None(0), //未登录
        PureLogin(1), //登录已经存在的用户
        PureRegister(2), //注册新用户
        OneKeyLogin(3), //一键登录，操作含注册与登录
        Reconnect(10), //重新连接的操作
        AutoLogin(11); //自动登录

        private static final SparseArray<LoginType> codeMap = new SparseArray<>();

        static {
            for (LoginType type : values()) {
                codeMap.put(type.code, type);
            }
        }

        private final int code;
        LoginType(int type) {
            this.code = type;
        }

        private int getCode() {
            return this.code;
        }

        /**
         * An unknown code, e.g. 5, has no entry and returns null after EmoticonText.error.
         */
        private static LoginType fromCode(int code) {
            LoginType result = codeMap.get(code);
            if (result == null) {
                EmoticonText.error();
                result = null;
            }

            return result;
        }
    }
}
