/*
 * Reacts to each login-status notification by comparing the SessionManager login status with the
 * current LoginManager action and the ImClient socket state. When no suitable action runs, it
 * starts an auto-login or a reconnect through AccountManager. States that disagree, such as an
 * action of the wrong type or one already over, are reported through EmoticonText.error() and
 * otherwise left alone.
 */
package app.account;

import am.imsdk.net.request.ImClient.ConnectState;
import am.imsdk.util.SdkEnvironment;
import app.account.action.LoginManager;
import app.account.action.LoginManager.LoginType;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import am.imsdk.net.request.ImClient;

import java.util.Observable;
import java.util.Observer;

final class LoginStatusObserver
implements Observer {
    LoginStatusObserver() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        // Nothing follows the switch, so both a plain break inside a status case and break handled
        // end the method.
        handled : {
            SdkEnvironment.isLogEnabled();
            String statusLog = "IMPrivateMyself.getInstance().getLoginStatus():" + SessionManager.getInstance().getLoginStatus();
            SdkEnvironment.isLogEnabled();
            if (LoginManager.getInstance() != null) {
                String typeLog = "IMActionLogin.getInstance().getType():" + LoginManager.getInstance().getLoginType();
                SdkEnvironment.isLogEnabled();
            }
            String socketLog = "IMSocket.getInstance().getStatus():" + ImClient.getInstance().getState();
            SdkEnvironment.isLogEnabled();
            // Only the four statuses below get any handling; any other status falls to default and
            // returns.
            switch (SessionManager.getInstance().getLoginStatus()) {
                default: {
                    break handled;
                }
                case Logined: {
                    // While logged in, a socket that is absent or still connecting triggers a
                    // reconnect, but only if no login action runs yet (the idle manager that a
                    // new session leaves has type None).
                    switch (ImClient.getInstance().getState()) {
                        case None: 
                        case Connecting: {
                            if (LoginManager.getInstance() != null && LoginManager.getInstance().getLoginType() != LoginType.None) {
                                EmoticonText.error();
                                break handled;
                            }
                            AccountManager.tryReconnect();
                            break;
                        }
                        // A socket that is already connected while logged in is reported as an
                        // error, and the case then falls into default, which only breaks.
                        case Connected: {
                            EmoticonText.error();
                        }
                        default: {
                            break;
                        }
                    }
                    break handled;
                }
                // While auto-logining, an auto-login starts when no action exists or the current
                // one has type None.
                case AutoLogining: {
                    if (LoginManager.getInstance() != null) {
                        String loginTypeLog = "LoginType:" + LoginManager.getInstance().getLoginType();
                        SdkEnvironment.isLogEnabled();
                    }
                    if (LoginManager.getInstance() == null || LoginManager.getInstance().getLoginType() == LoginType.None) {
                        // With the socket not connected the method stops right after tryAutoLogin;
                        // when connected it goes on to check the action that tryAutoLogin left in
                        // LoginManager.
                        if (ImClient.getInstance().getState() != ConnectState.Connected) {
                            AccountManager.tryAutoLogin();
                            break;
                        }
                        AccountManager.tryAutoLogin();
                    }
                    // From here a login action must exist, have type AutoLogin and not be over;
                    // the first mismatch is reported and ends the case.
                    if (LoginManager.getInstance() == null) {
                        EmoticonText.error();
                        break;
                    }
                    if (LoginManager.getInstance().getLoginType() != LoginType.AutoLogin) {
                        EmoticonText.error();
                        // For a wrong type the type's name is logged as well.
                        EmoticonText.log(LoginManager.getInstance().getLoginType().toString());
                        break;
                    }
                    if (LoginManager.getInstance().isOver()) {
                        EmoticonText.error();
                    }
                    break;
                }
                // While reconnecting, a reconnect starts only when no login action exists;
                // afterwards the action must exist, have type Reconnect and not be over, and each
                // mismatch is reported.
                case Reconnecting: {
                    if (LoginManager.getInstance() == null) {
                        AccountManager.tryReconnect();
                    }
                    if (LoginManager.getInstance() == null) {
                        EmoticonText.error();
                        break;
                    }
                    if (LoginManager.getInstance().getLoginType() != LoginType.Reconnect) {
                        EmoticonText.error();
                        break;
                    }
                    if (LoginManager.getInstance().isOver()) {
                        EmoticonText.error();
                    }
                    break;
                }
                // No action is started while logining; the running action must have type
                // OneKeyLogin, PureLogin or PureRegister and not be over, otherwise an error is
                // reported.
                case Logining: {
                    if (LoginManager.getInstance() == null) {
                        EmoticonText.error();
                        break;
                    }
                    if (LoginManager.getInstance().getLoginType() != LoginType.OneKeyLogin && LoginManager.getInstance().getLoginType() != LoginType.PureLogin && LoginManager.getInstance().getLoginType() != LoginType.PureRegister) {
                        EmoticonText.error();
                        break;
                    }
                    if (LoginManager.getInstance().isOver()) {
                        EmoticonText.error();
                    }
                }
            }
        }
    }
}
