/*
 * Handles a pushed system message for the logged-in user. It parses the payload into a
 * SystemMessageRecord and posts its text as "IMReceiveSystemText". It then acknowledges the
 * message id through SystemMsgReceivedCmd.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.history.SystemMessageRecord;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.PushOnlyRequest;

import imsdk.data.IMMyself.LoginStatus;

import org.json.JSONObject;

public final class SystemMsgPushCmd extends PushOnlyRequest {

	@Override
	public final void onPush(JSONObject payload) {
		// Pushes that arrive while not logged in are dropped without an event or an
		// acknowledgement.
		if (SessionManager.getInstance().getLoginStatus() != LoginStatus.Logined) {
			return;
		}

		SystemMessageRecord systemMessageRecord = new SystemMessageRecord(
				payload);
		// A record addressed to another uid is reported and dropped, and no receipt is sent for
		// it.
		if (systemMessageRecord.toUid != SessionManager.getInstance().getUid()) {
			EmoticonText.error();
			return;
		}

		EventBus.getInstance().post("IMReceiveSystemText",
				systemMessageRecord.systemMessage);

		// acknowledge the system message to the server
		SystemMsgReceivedCmd systemMsgReceivedCmd = new SystemMsgReceivedCmd();
		systemMsgReceivedCmd.systemMsgId = systemMessageRecord.systemMessageId;
		systemMsgReceivedCmd.send();
	}

	public SystemMsgPushCmd() {
		commandId = ImCommand.IM_PUSH_CMD_IM_SYSTEM_MSG.getCode();
	}

}
