/*
 * Request for a team's member list, which sends the team id together with the current session uid.
 * Its response and failure callbacks are all empty.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamGetMembers extends BaseRequest
{
	//param
	public long teamId;


	public TeamGetMembers()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_GET_MEMBERS.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{

	}


	@Override
	public final void fillParams() throws JSONException
	{
		// Either value being zero returns before anything is put, so the payload carries both
		// fields or neither.
		if (teamId == 0)
		{
			EmoticonText.error();
			return;
		}

		if (SessionManager.getInstance().getUid() == 0)
		{
			EmoticonText.error();
			return;
		}

		payload.put("teamid", teamId);
		// The current user's uid is sent as "uid".
		payload.put("uid", SessionManager.getInstance().getUid());
	}

	@Override
	public final void onSendFailed()
	{
	}

	@Override
	public final void onNoRecv()
	{
	}

	@Override
	public final void onRecvError()
	{
	}

}
