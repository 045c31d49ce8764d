/*
 * Relays an upload error from the FileUploader to its FileSendTask, failing the task with the same
 * message.
 */
package app.filetext;

import app.account.action.ActionMessageListener;

final class FileUploadCallback implements ActionMessageListener {

	private FileSendTask task;

	FileUploadCallback(FileSendTask action) {
		this.task = action;
	}

	@Override
	public final void onActionMessage(String error) {
		task.failWithMessage(error);
	}
}
