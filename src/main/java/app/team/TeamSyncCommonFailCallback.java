/*
 * Hands a failed TeamDelete request's type, code and JSON to TeamSync.handleErrorCode, whereas the
 * other fail callbacks pass only the type.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class TeamSyncCommonFailCallback implements FailListener {
	private TeamSync owner;

	TeamSyncCommonFailCallback(TeamSync owner) {
		this.owner = owner;
	}

	public final void onCommonFailed(ErrorType type, long errorCode, JSONObject json) {
		this.owner.handleErrorCode(type, errorCode, json);
	}
}
