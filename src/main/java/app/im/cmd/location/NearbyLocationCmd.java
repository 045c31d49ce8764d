/*
 * Builds a request asking the server for the locations of users around a point. The constructor
 * sets the command id, and fillParams writes the two coordinates plus fixed level and page values
 * into the payload before sending.
 */
package app.im.cmd.location;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyLocationCmd extends BaseRequest {
	private long lastTime;
	public double xPos;
	
	public double yPos;
	
	private int level = 1;
	
	public int sortType;

	@Override
	public final void fillParams() throws JSONException {
		payload.put("xpos", xPos);
		payload.put("ypos", yPos);
		payload.put("level", level);
		// The level field is private and always 1 here, and page is always 0, so only xPos and
		// yPos vary between requests.
		payload.put("page", 0);
	}

	@Override
	public final void onRecvError() {
		EmoticonText.error();
	}

	@Override
	public final void onNoRecv() {
		
	}

	@Override
	public final void onResponse(JSONObject payload) {
		
		
	}

	@Override
	public final void onSendFailed() {
	}

	public NearbyLocationCmd() {
		commandId = ImCommand.IM_CMD_AROUND_GET_AROUND_USER_LOCATION.getCode();
	}

}
