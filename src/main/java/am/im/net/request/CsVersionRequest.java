/*
 * Customer-service version query: only the command id is set, and the payload stays empty.
 */
package am.im.net.request;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

/**
 * 查询客服资料的最新版本号 {csver}
 */
public final class CsVersionRequest extends BaseRequest {

	public CsVersionRequest() {
		this.commandId = ImCommand.IM_CMD_CS_VERSION.getCode();
	}

	@Override
	public void fillParams() {
	}
}
