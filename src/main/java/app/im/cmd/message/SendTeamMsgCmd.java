/*
 * Builds the request that sends a message to a team. fillParams writes the message type code,
 * target team id and content, plus an optional push-notification text. The caller sets the public
 * fields before the request is sent.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import app.message.team.TeamMessageType;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import am.imsdk.net.request.BaseRequest;

import imsdk.data.IMMyself;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendTeamMsgCmd extends BaseRequest {

	public TeamMessageType msgType = TeamMessageType.Normal;
	public String content = "";
	public long toTeamId;
	public boolean notifyApns;

	@Override
	public final void fillParams() throws JSONException {
		// With no target team, the method returns before writing any key, so the payload carries
		// none of these fields.
		if (toTeamId == 0) {
			EmoticonText.error();
			return;
		}

		if (content == null) {
			content = "";
		}
		payload.put("msgtype", msgType.getCode());
		payload.put("toteamid", toTeamId);
		payload.put("msgcontent", content);

		// The notification reads "<custom user id> 在 <team name> 群里发了一条消息" ("sent a message in
		// group"). It needs the TeamInfo for toTeamId, because teamName is read from it.
		if (notifyApns) {
			TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(toTeamId);
			final String apnsText = String.valueOf(IMMyself
							.getCustomUserID())
							+ " 在 "
							+ teamInfo.teamName
							+ " 群里发了一条消息";
			payload.put("apnstext", apnsText);
		}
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

	public SendTeamMsgCmd() {
		commandId = ImCommand.IM_CMD_IM_SEND_TEAM_MSG.getCode();
	}

}
