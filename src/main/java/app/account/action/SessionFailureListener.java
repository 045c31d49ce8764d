/*
 * Handles failure of the resume-by-uid request that LoginManager.sendIdLogin sends, and ignores
 * callbacks for a replaced or ended attempt. Server errors with code 100 fail as Wrong Password,
 * other server errors fail with the reply JSON or Error code text, and other errors only reconnect
 * the socket.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;
import am.imsdk.net.request.ImClient;

import org.json.JSONObject;

/**
 * session的失败监听类
 *
 */
final class SessionFailureListener implements FailListener {
    private LoginManager loginManager;

    SessionFailureListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onCommonFailed(ErrorType errorType, long eventCode, JSONObject eventObj) {
        if (LoginManager.getInstance() != loginManager || loginManager.isOver()) {
            return;
        }

        if (errorType == ErrorType.RecvError) {
            if (100L == eventCode) {
                loginManager.failWithMessage("Wrong Password");
            } else {
                loginManager.failWithMessage(eventObj != null ? eventObj.toString() : "Error code:" + eventCode);
            }
        } else {
            ImClient.getInstance().reconnect();
        }

    }
}
