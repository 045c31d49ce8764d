/*
 * Builds the resume payload from uid and the two credential fields, sending serverHost under
 * password and password under appkey.
 */
package app.im.connection.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;

/**
 * 以uid登录；自动登录时带上保存的sid，恢复原会话。serverHost 存的是密码，password 存的是 app key。
 */
public final class ResumeRequest extends BaseRequest {
	public long uid;
	public String serverHost;
	public String password;
	public boolean autoLogin;
	public long sid;

	public ResumeRequest() {
		this.commandId = ImCommand.IM_CMD_RESUME.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("uid", uid);
		payload.put("password", serverHost);
		payload.put("appkey", password);
		// Without autoLogin, sid is left out even when it is nonzero.
		if (autoLogin)
			payload.put("sid", sid);
	}
}
