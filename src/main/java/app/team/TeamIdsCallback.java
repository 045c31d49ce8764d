/*
 * Collects the team ids returned for the current user into TeamSync.teamIds, then calls nextStep.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.EndListener;
import app.im.data.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeamIdsCallback implements EndListener {
	private TeamSync owner;

	TeamIdsCallback(TeamSync owner) {
		this.owner = owner;
	}

	public final void onRecvEnd(JSONObject result) throws JSONException {
		// The response is ignored when the session uid no longer equals the uid the sync started
		// with.
		if (this.owner.getStartUid() == SessionManager.getInstance().getUid()) {
			JSONArray teams = result.getJSONArray("teamidlist");

			for (int i = 0; i < teams.length(); ++i) {
				long teamId = teams.getLong(i);
				// A zero or repeated id fails the whole sync. Ids added before it stay in teamIds
				// until validate clears them.
				if (teamId == 0L) {
					this.owner.failServer();
					return;
				}

				if (this.owner.teamIds.contains(teamId)) {
					this.owner.failServer();
					return;
				}

				this.owner.teamIds.add(teamId);
			}

			this.owner.nextStep();
		}
	}
}
