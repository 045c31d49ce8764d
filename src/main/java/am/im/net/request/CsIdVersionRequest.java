/*
 * Customer-service id version query: it sends the public uid and csVersion fields as uid and
 * csver, where csVersion is the local version to compare against.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;

/**
 * 查询本地版本之后变化的客服id及其版本 {csidverlist:[{csid, v}]}
 */
public final class CsIdVersionRequest extends BaseRequest {
	public long csVersion;
	public long uid;

	public CsIdVersionRequest() {
		this.commandId = ImCommand.IM_CMD_CS_ID_VERSION.getCode();
	}

	@Override
	public void fillParams() throws JSONException {
		payload.put("uid", uid);
		payload.put("csver", csVersion);
	}
}
