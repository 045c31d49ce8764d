/*
 * On a successful team-message send, copies msgid and sendtime from the reply into the task's
 * message as server id and send time, then finishes the task. A missing key throws before finish
 * is reached.
 */
package app.filetext;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SendSuccessCallback implements EndListener {

	private SystemMessageSendTask task;

	SendSuccessCallback(SystemMessageSendTask send_message_task) {
		this.task = send_message_task;
	}


	@Override
	public final void onRecvEnd(JSONObject payload) throws JSONException {

		long msgid = payload.getLong("msgid");
		long sendtime = payload.getLong("sendtime");
		task.message.serverId = msgid;
		task.message.sendTime = sendtime;
		task.finish();
	}
}
