/*
 * Builds the login payload from the login flag and cid, sending serverHost under the key password
 * and password under appkey.
 */
package app.im.connection.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;

/**
 * 密码登录（isLogin）或注册。LoginManager 的 serverHost 存的是密码，password 存的是 app key。
 */
public final class LoginRequest extends BaseRequest {
	public boolean isLogin;
	public String customUserId;
	public String serverHost;
	public String password;

	public LoginRequest() {
		this.commandId = ImCommand.IM_CMD_LOGIN.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("login", isLogin);
		// A null customUserId leaves cid out, because JSONObject.put with a null value removes the
		// key.
		payload.put("cid", customUserId);
		payload.put("password", serverHost);
		payload.put("appkey", password);
	}
}
