/*
 * An action whose validation fails unconditionally and whose step method does nothing.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.message.chat.ChatMessage;

public final class EmptyTask extends BaseAction {

	private ChatMessage message;

	@Override
	public final void validate() {
		failInternal();
	}

	@Override
	public final void runStep(int step) {

	}

}
