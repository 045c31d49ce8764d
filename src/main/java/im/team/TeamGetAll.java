/*
 * Request for all teams of a uid, which sends uid only when it is non-zero. Its response,
 * send-failure and no-receive callbacks are empty; onRecvError calls EmoticonText.error.
 */
package im.team;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamGetAll extends BaseRequest
{
	//param
	public long uid;


	public TeamGetAll()
	{
		this.commandId = ImCommand.IM_CMD_TEAM_GET_ALL.getCode();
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


	@Override
	public final void fillParams() throws JSONException
	{
		if (uid == 0)
			EmoticonText.error();
		else
			payload.put("uid", uid);
	}

}
