/*
 * Passes a failed member-list request's error type to the team info loader's common error
 * handling; the error code and JSON go unused.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class TeamMembersFailCallback implements FailListener {
	private TeamInfoLoader owner;

	TeamMembersFailCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onCommonFailed(ErrorType type, long errorCode, JSONObject json) {
		this.owner.handleCommonError(type);
	}
}
