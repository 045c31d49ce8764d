/*
 * Runs when one team's info loader ends during TeamSync. It removes that team id from pendingIds
 * and calls nextStep once none remain.
 */
package app.team;

import app.account.action.ActionDoneEndListener;

final class PendingDoneCallback implements ActionDoneEndListener {
	private TeamSync owner;

	private final TeamInfoLoader pendingTeam;

	PendingDoneCallback(TeamSync owner, TeamInfoLoader pendingTeam) {
		this.owner = owner;
		this.pendingTeam = pendingTeam;
	}

	public final void onActionDoneEnd() {
		// teamId is a long, so it boxes to Long and the remove(Object) overload runs, returning
		// whether the id was present.
		if (!owner.pendingIds.remove(pendingTeam.teamId)) {
			owner.failInternal();
		} else {
			if (owner.pendingIds.size() == 0) {
				owner.nextStep();
			}
		}
	}
}
