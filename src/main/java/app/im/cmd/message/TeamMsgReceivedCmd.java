/*
 * Request that acknowledges a received team message, sent by TeamMsgPushCmd.dispatchReceivedCmd
 * with the message's server id and team id.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamMsgReceivedCmd extends BaseRequest {
	public long msgId;
	public long teamId;

	@Override
	public final void fillParams() throws JSONException {
		// Both ids must be nonzero. msgId is checked first, and either failure leaves the payload
		// without both keys.
		if (msgId == 0) {
			EmoticonText.error();
			return;
		}

		if (teamId == 0) {
			EmoticonText.error();
			return;
		}

		payload.put("msgid", msgId);
		payload.put("teamid", teamId);
	}

	@Override
	public final void onResponse(JSONObject payload) {

	}

	public TeamMsgReceivedCmd() {
		commandId = ImCommand.IM_CMD_IM_TEAM_MSG_RECEIVED.getCode();
	}

}
