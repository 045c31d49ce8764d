/*
 * Finishes the FileSendTask once the SystemMessageSendTask it started for the final message
 * completes.
 */
package app.filetext;

import app.account.action.ActionDoneEndListener;

final class FileSendStartListener implements ActionDoneEndListener {

	private FileSendTask task;

	FileSendStartListener(FileSendTask task) {
		this.task = task;
	}

	@Override
	public final void onActionDoneEnd() {
		task.finish();
	}
}
