/*
 * Takes the reply to sendIdLogin's resume request. Only while its LoginManager is current and not
 * over, it stores the JSON in loginResponse and calls finish so that onFinished can parse uid and
 * sid.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * session的响应结果的监听类
 *
 */
final class SessionResponseListener implements EndListener {
    private LoginManager loginManager;

    SessionResponseListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onRecvEnd(JSONObject responseJson) {
        if (LoginManager.getInstance() != loginManager || loginManager.isOver()) {
            return;
        }

        loginManager.loginResponse = responseJson;
        loginManager.finish();
    }
}
