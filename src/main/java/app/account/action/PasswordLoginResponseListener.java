/*
 * Takes the reply to sendServerLogin's registration. Only while its LoginManager is current and
 * not over, it stores the JSON in loginResponse and calls finish for onFinished to parse.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 密码登录的响应结果的监听类
 *
 */
final class PasswordLoginResponseListener implements EndListener {
    private LoginManager loginManager;

    PasswordLoginResponseListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        if (LoginManager.getInstance() != loginManager || loginManager.isOver()) {
            return;
        }

        loginManager.loginResponse = json;
        loginManager.finish();
    }
}
