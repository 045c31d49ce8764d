/*
 * Forwards a failed team loader's message to TeamSync.failWithMessage.
 */
package app.team;

import app.account.action.ActionFailedListener;

final class TeamSyncActionFailCallback implements ActionFailedListener {
	private TeamSync owner;

	TeamSyncActionFailCallback(TeamSync owner) {
		this.owner = owner;
	}

	public final void onActionFailed(String result) {
		this.owner.failWithMessage(result);
	}
}
