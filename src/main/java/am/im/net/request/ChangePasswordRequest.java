/*
 * Password change request: it sends the strings in its public oldPassword and newPassword fields
 * under the keys oldpassword and newpassword.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;

/**
 * 修改当前用户的密码；原密码错误时服务器返回错误码100
 */
public final class ChangePasswordRequest extends BaseRequest {
	public String oldPassword;
	public String newPassword;

	public ChangePasswordRequest() {
		this.commandId = ImCommand.IM_CMD_CHANGE_PASSWORD.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("oldpassword", oldPassword);
		payload.put("newpassword", newPassword);
	}
}
