/*
 * Failure listener that TeamMsgPushCmd.onPush gives its MessageFetchTask; onActionFailed does
 * nothing with the message.
 */
package app.im.cmd.message;

import app.account.action.ActionFailedListener;

final class ActionFailCallback implements ActionFailedListener {
	private TeamMsgPushCmd owner;

	ActionFailCallback(TeamMsgPushCmd teamMsgPushCmd) {
		super();
	}

	@Override
	public final void onActionFailed(String errMsg) {

	}
}
