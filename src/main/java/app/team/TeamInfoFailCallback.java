/*
 * Routes a failed team-info request's error type to the loader's common error handling, ignoring
 * the error code and JSON body.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class TeamInfoFailCallback implements FailListener {
	private TeamInfoLoader owner;

	TeamInfoFailCallback(TeamInfoLoader owner) {
		this.owner = owner;
	}

	public final void onCommonFailed(ErrorType type, long errorCode, JSONObject json) {
		this.owner.handleCommonError(type);
	}
}
