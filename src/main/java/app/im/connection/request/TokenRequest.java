/*
 * Sends the token command with sid. On reply it overwrites uid, sid and token in AccountSettings
 * and saves them.
 */
package app.im.connection.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import app.im.data.AccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后带上保存的sid
 */
public final class TokenRequest extends BaseRequest {
	public long sid;

	public TokenRequest() {
		this.commandId = ImCommand.IM_CMD_TOKEN.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		// The field is sent as it is, including 0.
		payload.put("sid", sid);
	}

	// 保存会话与令牌，供自动登录恢复
	@Override
	public void onResponse(JSONObject response) throws JSONException {
		// The stored sid comes from the reply, not from this request's field. A missing key throws
		// before saveFile runs.
		AccountSettings.getInstance().uid = response.getLong("uid");
		AccountSettings.getInstance().sid = response.getLong("sid");
		AccountSettings.getInstance().loginToken = response.getString("token");
		AccountSettings.getInstance().saveFile();
	}
}
