/*
 * Routes a failed team-id list request's error type to TeamSync's common error handling; the error
 * code and JSON body are ignored.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class TeamSyncFailCallback implements FailListener {
	private TeamSync owner;

	TeamSyncFailCallback(TeamSync owner) {
		this.owner = owner;
	}

	public final void onCommonFailed(ErrorType type, long errorCode, JSONObject json) {
		this.owner.handleCommonError(type);
	}
}
