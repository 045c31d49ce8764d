/*
 * Passes a failed member-name request's error type to the loader's common error handling; the
 * error code and JSON are not used.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class TeamFetchFailCallback implements FailListener {
	private TeamInfoLoader owner;

	TeamFetchFailCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onCommonFailed(ErrorType type, long errorCode, JSONObject json) {
		this.owner.handleCommonError(type);
	}
}
