/*
 * Profile update request with two modes, chosen by exInfo. When exInfo is set, only exinfo is
 * sent, and the reply stores it as the session's custom info and the user's signature, then posts
 * CustomUserInfoUpdated. Otherwise body is sent as info and stored as the session's info JSON.
 * Both modes save the session file.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import am.imsdk.lib.core.util.EventBus;
import app.im.data.SessionManager;
import app.user.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交自己的基本资料（JSON文本：n 昵称，p 头像文件id），或自定义资料（exinfo）；成功后存入会话
 */
public final class UserInfoRequest extends BaseRequest {
	public String body = "";
	/** 自定义资料；不为 null 时只提交它 */
	public String exInfo;

	public UserInfoRequest() {
		this.commandId = ImCommand.IM_CMD_USER_SET_INFO.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		if (exInfo != null)
			payload.put("exinfo", exInfo);
		else
			payload.put("info", body);
	}

	@Override
	public void onResponse(JSONObject response) {
		// Repeats the exInfo test from fillParams, so exInfo must not change between sending and
		// the reply.
		if (exInfo != null) {
			SessionManager.getInstance().setCustomInfo(exInfo);
			UserInfoManager.getInstance().getUserInfo(SessionManager.getInstance().getUid()).signature = exInfo;
			EventBus.getInstance().post("CustomUserInfoUpdated", SessionManager.getInstance().getDisplayName());
		} else
			SessionManager.getInstance().setInfoJson(body);
		SessionManager.getInstance().saveFile();
	}
}
