/*
 * Adapter that relays a failed user-message send command back to its ContactSendTask, passing on
 * only the error type and ignoring the request index and error command.
 */
package app.filetext;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ContactFailureCallback implements FailListener {

	private ContactSendTask task;

	ContactFailureCallback(ContactSendTask send_message_task) {
		this.task = send_message_task;
	}

	@Override
	public final void onCommonFailed(ErrorType errorCode, long index, JSONObject errCmd) {
		task.handleCommonError(errorCode);
	}
}
