/*
 * Builds the one-key login payload from cid and the two credential fields, sending serverHost
 * under password and password under appkey.
 */
package app.im.connection.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;

/**
 * 一键登录：帐号不存在时由服务器创建，customUserId 为空时服务器分配一个（应答带 cid）。
 * serverHost 存的是密码，password 存的是 app key。
 */
public final class RegisterRequest extends BaseRequest {
	public String customUserId;
	public String serverHost;
	public String password;

	public RegisterRequest() {
		this.commandId = ImCommand.IM_CMD_ONEKEY_LOGIN.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		// A null customUserId omits cid, since put with null removes the key.
		payload.put("cid", customUserId);
		payload.put("password", serverHost);
		payload.put("appkey", password);
	}
}
