package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import app.im.data.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交自己的基本资料（JSON文本：n 昵称，p 头像文件id）；成功后存入会话
 */
public final class UserInfoRequest extends BaseRequest {
	public String body = "";

	public UserInfoRequest() {
		this.commandId = ImCommand.IM_CMD_USER_SET_INFO.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("info", body);
	}

	@Override
	public void onResponse(JSONObject response) {
		SessionManager.getInstance().setInfoJson(body);
		SessionManager.getInstance().saveFile();
	}
}
