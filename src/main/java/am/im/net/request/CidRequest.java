/*
 * User lookup request: callers add uids or a name, then send, and the payload always carries both
 * lists, possibly empty. The response handler binds each returned name to its uid. It then updates
 * that uid's cached UserInfo with whichever of info and exinfo came back, saving each touched
 * record and finally the manager.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;
import app.emoticon.EmoticonText;
import app.user.UserInfo;
import app.user.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户资料：按uid或用户名（cid），key 为 "cid"、"baseinfo" 或 "exinfo"。
 * 应答中的用户名、基本资料与扩展资料存入 UserInfoManager。
 */
public final class CidRequest extends BaseRequest {
	private String key = "baseinfo";
	private final JSONArray uids = new JSONArray();
	private final JSONArray cids = new JSONArray();

	public CidRequest() {
		this.commandId = ImCommand.IM_CMD_USER_GET_INFO.getCode();
	}

	public void addUid(long uid) {
		uids.put(uid);
	}

	// 按用户名查询其uid
	public void setName(String name) {
		// Also switches key to "cid", so a later setKey call overrides it. Calling it twice puts
		// both names in the list.
		cids.put(name);
		key = "cid";
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("key", key);
		payload.put("uidlist", uids);
		payload.put("cidlist", cids);
	}

	@Override
	public void onResponse(JSONObject response) throws JSONException {
		JSONArray list = response.getJSONArray("userinfolist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			long uid = item.getLong("uid");
			UserInfoManager.getInstance().bindName(item.getString("cid"), uid);
			if (item.has("info") || item.has("exinfo")) {
				UserInfo info = UserInfoManager.getInstance().getUserInfo(uid);
				// A uid with no cached UserInfo is skipped, but its name binding has already been
				// made.
				if (info == null) {
					EmoticonText.error();
					continue;
				}
				if (item.has("info"))
					info.setInfoJson(item.getString("info"));
				if (item.has("exinfo"))
					info.signature = item.getString("exinfo");
				info.saveFile();
			}
		}
		UserInfoManager.getInstance().saveFile();
	}
}
