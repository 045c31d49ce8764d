/*
 * Relays an error from the step-2 SystemMessageSendTask to the FileSendTask, failing it with the
 * same message.
 */
package app.filetext;

import app.account.action.ActionMessageListener;

final class FileUploadFailureCallback implements ActionMessageListener {

	private FileSendTask task;

	FileUploadFailureCallback(FileSendTask task) {
		this.task = task;
	}

	@Override
	public final void onActionMessage(String error) {
		task.failWithMessage(error);
	}
}
