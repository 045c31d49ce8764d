/*
 * Marks the member-name fetch as done and finishes the loader if the team info has already
 * arrived; whichever half completes second calls finish.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class TeamFetchDoneCallback implements EndListener {
	private TeamInfoLoader owner;

	TeamFetchDoneCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onRecvEnd(JSONObject result) {
		this.owner.membersLoaded = true;
		if (this.owner.infoLoaded) {
			this.owner.finish();
		}
	}
}
