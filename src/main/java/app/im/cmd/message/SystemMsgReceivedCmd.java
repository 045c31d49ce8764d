/*
 * Request that acknowledges a system message to the server by its id. SystemMsgPushCmd fills
 * systemMsgId and sends it.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemMsgReceivedCmd extends BaseRequest {
	public long systemMsgId;

	@Override
	public final void fillParams() throws JSONException {
		// Unlike the other receipt commands, this one writes the id as it is, with no zero check.
		payload.put("systemmsgid", systemMsgId);
	}

	@Override
	public final void onRecvError() {
		EmoticonText.error();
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

	public SystemMsgReceivedCmd() {
		commandId = ImCommand.IM_CMD_IM_SYSTEM_MSG_RECEIVED.getCode();
	}

}
