/*
 * Sends the init command with no parameters, then stores the uid, sid and token from the reply in
 * AccountSettings and writes them to its file.
 */
package app.im.connection.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import app.im.data.AccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新会话登录成功后的初始化
 */
public final class InitRequest extends BaseRequest {

	public InitRequest() {
		this.commandId = ImCommand.IM_CMD_INIT.getCode();
	}

	@Override
	public void fillParams() {
	}

	// 保存会话与令牌，供自动登录恢复
	@Override
	public void onResponse(JSONObject response) throws JSONException {
		// A missing key throws JSONException; fields set before it stay changed and saveFile is
		// not reached.
		AccountSettings.getInstance().uid = response.getLong("uid");
		AccountSettings.getInstance().sid = response.getLong("sid");
		AccountSettings.getInstance().loginToken = response.getString("token");
		AccountSettings.getInstance().saveFile();
	}
}
