/*
 * Request that removes a user from the friends list or the blacklist, chosen by type. On response
 * the user is removed from that local list only, and the list is saved when removeUid returned
 * true. One update event matching the type is then posted.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.relation.BlacklistManager;
import app.relation.FriendsList;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendListRemove extends BaseRequest
{
	//param
	public long uid;
	public ListType type = ListType.Friends;


	public FriendListRemove()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_DEL_MEMBER_FROM_WB.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{
		switch (type)
		{
		case Friends:
			boolean flag = FriendsList.getInstance().removeUid(uid);
			if (flag)
				FriendsList.getInstance().saveFile();
			break;
		case BlackList:
			flag = BlacklistManager.getInstance().removeUid(uid);
			if (flag)
				BlacklistManager.getInstance().saveFile();
			break;
		default:
			break;
		}
		EventBus.getInstance().post(type == ListType.Friends ? "FriendsListUpdated" : "BlacklistUpdated");
	}


	@Override
	public final void fillParams() throws JSONException
	{
		// A zero uid still falls through, so type and uid are put into the payload regardless.
		if (uid == 0)
			EmoticonText.error();

		payload.put("type", type.getValue());
		payload.put("uid", uid);
	}
}
