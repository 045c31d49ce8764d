/*
 * Request that puts a user on the friends list or the blacklist. fillParams sends the uid and the
 * ListType value. On response the user is added to the chosen local list and removed from the
 * other one, and each list is saved only when its add or remove returned true. Both
 * FriendsListUpdated and BlacklistUpdated are posted whatever the type.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import app.relation.BlacklistManager;
import app.relation.FriendsList;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendListAdd extends BaseRequest
{
	//param
	public long uid;
	public ListType type = ListType.Friends;


	public FriendListAdd()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_ADD_MEMBER_2_WB.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{
		switch(this.type)
		{
		case Friends:
			boolean flag = FriendsList.getInstance().addUid(uid);
			if (flag)
				FriendsList.getInstance().saveFile();
			flag = BlacklistManager.getInstance().removeUid(uid);
			if (flag)
				BlacklistManager.getInstance().saveFile();
			break;
		case BlackList:
			flag = BlacklistManager.getInstance().addUid(uid);
			if (flag)
				BlacklistManager.getInstance().saveFile();
			flag = FriendsList.getInstance().removeUid(uid);
			if (flag)
				FriendsList.getInstance().saveFile();
			break;
		default:
			break;
		}
		EventBus.getInstance().post("FriendsListUpdated");
		EventBus.getInstance().post("BlacklistUpdated");
	}


	@Override
	public final void fillParams() throws JSONException
	{
		// A zero uid, or the current session's own uid, leaves the payload without uid and type.
		if (uid == 0)
			EmoticonText.error();
		else if (uid == SessionManager.getInstance().getUid())
			EmoticonText.error();
		else
		{
			payload.put("uid", uid);
			payload.put("type", type.getValue());
		}
	}
}
