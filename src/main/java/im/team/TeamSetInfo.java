/*
 * Request that changes a team's name, its extra info, or both. Fields left null are neither sent
 * nor applied. On response, the non-null fields are copied into the stored TeamInfo, which is then
 * saved.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamSetInfo extends BaseRequest
{
	//param
	public long teamId;
	public String teamName = null;
	private String legacyName = null;
	public String exInfo = null;


	public TeamSetInfo()
	{
		commandId = ImCommand.IM_CMD_TEAM_SET_INFO.getCode();
	}


	@Override
	public final void onResponse(JSONObject response)
	{
		TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(teamId);
		if (teamName != null)
			teamInfo.teamName = teamName;

		if (exInfo != null)
			teamInfo.extraInfo = exInfo;

		teamInfo.saveFile();
	}

	@Override
	public final void fillParams() throws JSONException
	{
		if (teamId == 0)
			EmoticonText.error();
		else if (teamName == null && exInfo == null)
			EmoticonText.error();
		else
		{
			payload.put("teamid", teamId);
			if (teamName != null)
				payload.put("teamname", teamName);
			if (exInfo != null)
				payload.put("exinfo", exInfo);
		}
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

}
