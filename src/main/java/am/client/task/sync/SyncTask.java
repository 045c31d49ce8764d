/*
 * Heartbeat request: it fixes the heartbeat command id, adds no payload fields, and execute() only
 * calls send().
 */
package am.client.task.sync;

import am.im.cmd.ImCommand;
import am.imsdk.net.request.BaseRequest;

/**
 * 心跳：登录后每80秒由 SessionManager 发送一次，保持会话
 */
public final class SyncTask extends BaseRequest {

	public SyncTask() {
		this.commandId = ImCommand.IM_CMD_HEARTBEAT.getCode();
	}

	public void execute() {
		send();
	}

	@Override
	public void fillParams() {
	}
}
