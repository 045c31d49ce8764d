/*
 * Checks the team-info response for one team. When it matches, it stores the info on the loader,
 * marks the info half done and finishes the loader if the members are already loaded.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.EndListener;
import app.im.data.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeamInfoDoneCallback implements EndListener {
	private TeamInfoLoader owner;

	TeamInfoDoneCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onRecvEnd(JSONObject result) throws JSONException {
		JSONArray teamInfoList = result.getJSONArray("teaminfolist");
		// An empty list removes the team id from the session's friends, and the session is saved
		// only when something was actually removed.
		if (teamInfoList.length() == 0) {
			if (SessionManager.getInstance().removeFriend(this.owner.teamId)) {
				SessionManager.getInstance().saveFile();
			}
		} else if (teamInfoList.length() != 1) {
			this.owner.failInternal();
		} else {
			this.owner.teamInfo = (JSONObject) teamInfoList.get(0);
			if (!(this.owner.teamInfo instanceof JSONObject)) {
				this.owner.failInternal();
			} else {
				// The returned teamid must be nonzero and equal the requested one. A 0 counts as a
				// server failure, and any other mismatch as an internal one.
				long teamId = this.owner.teamInfo.getLong("teamid");
				if (teamId == 0L) {
					this.owner.failServer();
				} else if (teamId != this.owner.teamId) {
					this.owner.failInternal();
				} else {
					this.owner.infoLoaded = true;
					// Whichever of this and the member fetch completes second calls finish.
					if (this.owner.membersLoaded) {
						this.owner.finish();
					}

				}
			}
		}
	}
}
