/*
 * Builds a one-to-one chat message from an incoming JSON payload. The payload's fromuid is
 * validated, then checked in step 1. Step 2 gets or creates the ChatMessage from the chat message
 * cache.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageCache;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageLookupTask extends BaseAction {
	private long fromUid;
	public JSONObject payload;
	public ChatMessage message;

	public MessageLookupTask() {
		maxStep = 2;
	}

	@Override
	public final void validate() {

		if (payload == null) {
			failInternal();
		}else if (message != null) {
			failInternal();
		}else {
			try {
				// getLong throws when fromuid is absent or not numeric, which fails the task; a
				// zero uid is rejected as well.
				fromUid = payload.getLong("fromuid");
			}catch (JSONException je) {
				je.printStackTrace();
				failInternal();
				return;
			}
			
			if (fromUid == 0L) {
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
			this.message = ChatMessageCache.getInstance().getOrCreateFromJson(payload);
			// A null message fails the task, as does a message whose sender id is invalid.
			if (this.message == null) {
				failInternal();
			}else if (!Validator.isValidCustomUserId(message.senderId)) {
				failInternal();
			}else {
				finish();
			}
			break;
		}
	}
}
