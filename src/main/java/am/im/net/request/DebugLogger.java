/*
 * Customer-service profile request, despite the class name: it collects uids, sends them with an
 * access key, and hands each entry of the csinfolist reply to CustomerServiceMgr.saveInfoFromJson.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import app.customerservice.CustomerServiceMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量查询客服资料，key 为访问密钥（app key 或客服密码）；应答中的资料存入 CustomerServiceMgr。
 */
public final class DebugLogger extends BaseRequest {
	/**
	 * Starts empty and must be set before sending, because fillParams copies it into the payload.
	 */
	public String key = "";
	private final JSONArray uids = new JSONArray();

	public DebugLogger() {
		this.commandId = ImCommand.IM_CMD_CS_GET_INFO.getCode();
	}

	public void addUid(long uid) {
		uids.put(uid);
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("uidlist", uids);
		payload.put("key", key);
	}

	@Override
	public void onResponse(JSONObject response) throws JSONException {
		JSONArray list = response.getJSONArray("csinfolist");
		for (int i = 0; i < list.length(); i++)
			CustomerServiceMgr.getInstance().saveInfoFromJson(list.getJSONObject(i));
	}
}
