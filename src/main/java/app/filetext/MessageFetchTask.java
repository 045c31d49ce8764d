/*
 * Builds a team message from an incoming JSON payload. Validation requires a payload, no preset
 * message and a nonzero fromuid. Step 1 checks that uid, and step 2 gets or creates the message
 * from the team message cache.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageCache;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFetchTask extends BaseAction {

	public TeamMessage message;

	private long fromUid;

	public JSONObject payload;

	public MessageFetchTask() {
		maxStep = 2;
	}

	@Override
	public final void validate() {
		if (payload == null) {
			failInternal();
		} else if (message != null) {
			failInternal();
		} else {
			try {
				// getLong throws when fromuid is absent or not numeric, which fails the task.
				fromUid = payload.getLong("fromuid");
			} catch (JSONException je) {
				je.printStackTrace();
				failInternal();
				return;
			}

			if (fromUid == 0) {
				failInternal();
			}
		}
	}

	@Override
	public final void runStep(int step) {

		switch (step) {
		case 1:
			checkId(fromUid);
			break;
		case 2:
			message = TeamMessageCache.getInstance().getOrCreateFromJson(payload);
			// A null result from the cache still finishes the task, while a message with an
			// invalid sender id fails it.
			if (message == null) {
				finish();
			} else if (!Validator.isValidCustomUserId(message.senderId)) {
				failInternal();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public final void onFinished() {
	}
}
