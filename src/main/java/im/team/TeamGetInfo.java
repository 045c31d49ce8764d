/*
 * Request for information on a set of teams. The ids are collected through addTeamId and sent as a
 * teamidlist JSON array, and the response handler is empty.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TeamGetInfo extends BaseRequest
{
	//param
	private ArrayList teamIds;


	public TeamGetInfo()
	{
		teamIds = new ArrayList();
		this.commandId = ImCommand.IM_CMD_TEAM_GET_INFO.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{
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
		EmoticonText.error();
	}


	public final void addTeamId(long teamid)
	{
		// Duplicate ids are ignored, so adding team 5 twice still sends it once.
		if (!teamIds.contains(teamid))
			teamIds.add(teamid);
	}

	@Override
	public final void fillParams() throws JSONException
	{
		// Between one and four ids are accepted. Zero ids, or five or more, leave the payload
		// without teamidlist.
		if (teamIds.size() == 0)
			EmoticonText.error();
		else if (teamIds.size() > 4)
			EmoticonText.error();
		else
		{
			JSONArray arr = new JSONArray(teamIds);
			payload.put("teamidlist", arr);
		}
	}

}
