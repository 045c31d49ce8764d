/*
 * Request that deletes a team by id. A zero teamId leaves the payload empty. On response, the team
 * id is removed from the session's friend list, which is then saved.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamDelete extends BaseRequest
{
	//param
	public long teamId;


	public TeamDelete()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_DELETE.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{
		SessionManager.getInstance().removeFriend(teamId);
		SessionManager.getInstance().saveFile();
	}

	@Override
	public final void fillParams() throws JSONException
	{
		if (teamId == 0)
			EmoticonText.error();
		else
			payload.put("teamid", teamId);
	}

}
