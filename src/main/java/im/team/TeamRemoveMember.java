/*
 * Request that removes a user from a team, the counterpart of TeamAddMember. fillParams sends
 * teamid and uid when both are non-zero. On response the uid is removed from the stored TeamInfo
 * and the team is saved. For a Group team, an event named GroupMemberRemoved plus the team id is
 * posted, carrying the member's name.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.team2.TeamType;
import app.user.UserInfoManager;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamRemoveMember extends BaseRequest 
{
	//param
	public long teamId;
	public long uid;


	public TeamRemoveMember()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_REMOVE_MEMBER.getCode();
	}


	@Override
	public final void onResponse(JSONObject response)
	{
		TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(teamId);
		teamInfo.removeUid(uid);

		teamInfo.saveFile();

		if (teamInfo.teamType == TeamType.Group)
		{
			String userName = UserInfoManager.getInstance().getNameByUid(uid);
			// An empty name posts nothing. For team 7, the event name is GroupMemberRemoved:7.
			if (userName.length() == 0)
				EmoticonText.error();
			else
				EventBus.getInstance().post("GroupMemberRemoved:" + teamInfo.teamId, userName);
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

	@Override
	public final void fillParams() throws JSONException
	{
		if (teamId == 0)
			EmoticonText.error();
		else if (uid == 0)
			EmoticonText.error();
		else
		{
			payload.put("teamid", teamId);
			payload.put("uid", uid);
		}
	}

}
