/*
 * Synchronises the logged-in user's teams in three steps. Step 1 fetches the team id list, step 2
 * starts one TeamInfoLoader per id and waits for all of them through pendingIds, and step 3 calls
 * nextStep straight away. A loader failure is passed on through failWithMessage, and onFinished
 * saves the session.
 */
package app.team;

import app.account.action.BaseAction;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import im.team.TeamDelete;
import im.team.TeamGetAll;

import java.util.ArrayList;

public final class TeamSync extends BaseAction {
	/**
	 * Team ids from the server, each nonzero and unique as checked by TeamIdsCallback; cleared by
	 * validate.
	 */
	ArrayList teamIds;
	/**
	 * Ids whose loader has not ended yet; PendingDoneCallback calls nextStep when this list
	 * empties.
	 */
	ArrayList pendingIds;
	/**
	 * TeamDelete requests still awaiting a response, removed by RemoveTaskCallback.
	 */
	ArrayList tasks;

	private void verifyCid(long teamId) {
		if (teamId <= 0)
			EmoticonText.error();
		else {
			TeamDelete delete = new TeamDelete();
			this.tasks.add(delete);
			delete.teamId = teamId;
			delete.failureListener = new TeamSyncCommonFailCallback(this);
			delete.recvListener = new RemoveTaskCallback(this, delete);
			delete.send();
		}
	}

	@Override
	public final void runStep(int step) {
		switch (step) {
		case 1:
			TeamGetAll getAll = new TeamGetAll();
			getAll.failureListener = new TeamSyncFailCallback(this);
			getAll.recvListener = new TeamIdsCallback(this);
			getAll.uid = SessionManager.getInstance().getUid();
			getAll.send();
			break;
		case 2:
			// A user with no teams skips loading.
			if (this.teamIds.size() == 0) {
				this.nextStep();
				break;
			}

			// Ids still pending here fail the step, so completions from two passes are never
			// counted together.
			if (this.pendingIds.size() != 0) {
				this.failInternal();
				break;
			}

			// load every team; each loader removes its id from pendingIds when done
			this.pendingIds.addAll(this.teamIds);
			// Because pendingIds is filled before any loader starts, a loader that ends
			// immediately cannot empty the list early.
			for (Long id : (ArrayList<Long>) this.teamIds) {
				long teamId = id;

				TeamInfoLoader loader = new TeamInfoLoader();
				loader.failedListener = new TeamSyncActionFailCallback(this);
				loader.doneEndListener = new PendingDoneCallback(this, loader);
				loader.teamId = teamId;
				loader.start();
			}
			break;
		case 3:
			this.nextStep();
		}
	}

	@Override
	public final void validate() {
		// Lists from a previous run are cleared before the login and nonzero-uid checks.
		this.teamIds.clear();
		this.pendingIds.clear();
		if (!SessionManager.getInstance().isLoggedIn()) {
			this.failInternal();
		} else {
			if (SessionManager.getInstance().getUid() == 0) {
				this.failInternal();
			}
		}
	}

	@Override
	public final void onFinished() {
		SessionManager.getInstance().saveFile();
	}

	public TeamSync() {
		this.teamIds = new ArrayList();
		this.pendingIds = new ArrayList();
		this.tasks = new ArrayList();
		this.maxStep = 3;
	}
}
