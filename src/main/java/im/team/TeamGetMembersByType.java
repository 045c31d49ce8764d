/*
 * Request for the members of the friends list or the blacklist, which sends the ListType value as
 * type. The response handler is empty, and onRecvError calls EmoticonText.error.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamGetMembersByType extends BaseRequest
{
	//param
	public ListType type = ListType.Friends;


	public TeamGetMembersByType()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_GET_MEMBER_FROM_WB.getCode();
	}

	@Override
	public final void onResponse(JSONObject response)
	{

	}


	@Override
	public final void fillParams() throws JSONException
	{
		// The check accepts only 1 and 2, which are the two values ListType defines.
		if (type.getValue() != 1 && type.getValue() != 2)
			EmoticonText.error();
		else
			payload.put("type", type.getValue());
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
