/*
 * Drops a finished TeamDelete request from its TeamSync's tasks list when the response arrives,
 * using the request object it was built with.
 */
package app.team;

import am.imsdk.net.request.RequestEvents.EndListener;
import im.team.TeamDelete;

import org.json.JSONObject;

final class RemoveTaskCallback implements EndListener {
	private TeamSync owner;

	private final TeamDelete task;

	RemoveTaskCallback(TeamSync owner, TeamDelete task) {
		this.owner = owner;
		this.task = task;
	}

	public final void onRecvEnd(JSONObject result) {
		this.owner.tasks.remove(this.task);
	}
}
