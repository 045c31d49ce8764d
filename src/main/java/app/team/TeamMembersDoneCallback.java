/*
 * Replaces the loader's member uids with those in the response, then calls nextStep so that step 2
 * can resolve their names.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.EndListener;
import app.emoticon.EmoticonText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeamMembersDoneCallback implements EndListener {
	private TeamInfoLoader owner;

	TeamMembersDoneCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onRecvEnd(JSONObject result) throws JSONException {
		// Cleared first so that a repeated response does not duplicate uids.
		this.owner.memberIds.clear();
		JSONArray members = result.getJSONArray("members");

		for (int i = 0; i < members.length(); ++i) {
			long uid = members.getLong(i);
			// A zero uid stops the loop without calling nextStep, leaving the uids read so far in
			// memberIds.
			if (uid == 0L) {
				EmoticonText.error();
				return;
			}

			this.owner.memberIds.add(uid);
		}

		this.owner.nextStep();
	}
}
