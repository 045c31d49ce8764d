/*
 * Request that creates a team with the given type and name. On response, it first checks that the
 * current session uid still equals the request nonce. It then writes the returned teamid and
 * maxcount into a TeamInfo, with the nonce as uid, owner and first member, and saves it. Finally
 * it adds the team id to the session's friend list and saves the session.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.team2.TeamType;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamCreate extends BaseRequest
{
	//param
	public TeamType teamType = TeamType.Default;
	public String teamName = "";


	public TeamCreate()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_CREATE.getCode();
	}

	@Override
	public final void onResponse(JSONObject response) throws JSONException
	{
		long currentUid = SessionManager.getInstance().getUid();
		if (currentUid != getNonce())
			return;

		// getLong throws JSONException when teamid or maxcount is missing or not numeric, and
		// onResponse declares that exception.
		long teamid = response.getLong("teamid");
		if (teamid == 0)
		{
			EmoticonText.error();
			return;
		}

		long maxCount = response.getLong("maxcount");
		TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(teamid);
		teamInfo.teamType = teamType;
		teamInfo.teamName = teamName;
		teamInfo.uid = getNonce();
		teamInfo.ownerUid = getNonce();
		teamInfo.maxCount = maxCount;
		teamInfo.ownerUid = getNonce();
		teamInfo.addUid(getNonce());
		teamInfo.saveFile();

		SessionManager.getInstance().addFriend(teamid);
		SessionManager.getInstance().saveFile();
	}


	@Override
	public final void fillParams() throws JSONException
	{
		payload.put("teamtype", teamType.getCode());
		payload.put("teamname", teamName);
	}

}
