/*
 * Request that acknowledges a received one-to-one message by message id and sender uid. fillParams
 * refuses to fill the payload when either id is missing.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;
import am.imsdk.util.SdkEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserMsgReceivedCmd extends BaseRequest {
	public long msgId;
	public long uid;

	@Override
	public final void fillParams() throws JSONException {
		// msgId is checked before uid. A zero in either returns before any key is written, so a
		// partly filled payload never occurs.
		if (msgId == 0) {
			EmoticonText.error();
			return;
		}

		if (uid == 0) {
			EmoticonText.error();
			return;
		}

		payload.put("msgid", msgId);
		payload.put("uid", uid);
	}

	@Override
	public final void onRecvError() {
		EmoticonText.error();

		{
			final String logText = "onRecvError - mMsgID:" + msgId;
			SdkEnvironment.isLogEnabled();
		}

	}

	@Override
	public final void onNoRecv() {

	}

	@Override
	public final void onResponse(JSONObject payload) {

	}

	@Override
	public final void onSendFailed() {
	}

	public UserMsgReceivedCmd() {
		commandId = ImCommand.IM_CMD_IM_USER_MSG_RECEIVED.getCode();
	}

}
