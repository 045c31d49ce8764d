/*
 * Finishes a successful text send by marking the message as sent in the history and saving it. It
 * then reports success through AccountManager.commonActionSuccess under "sendText".
 */
package app.account;

import app.account.action.ActionDoneEndListener;
import app.im.history.ChatMessageHistory;
import app.message.chat.ChatMessage;

import imsdk.data.IMMyself;

final class SendTextDoneHandler implements ActionDoneEndListener {
    private final ChatMessageHistory history;
    private final ChatMessage message;
    private final IMMyself.OnActionListener listener;
    private final long actionTime;

    SendTextDoneHandler(ChatMessageHistory history, ChatMessage message, IMMyself.OnActionListener listener, long actionTime) {
        this.history = history;
        this.message = message;
        this.listener = listener;
        this.actionTime = actionTime;
    }

    @Override
    public final void onActionDoneEnd() {
        this.history.updateSent(this.message);
        this.history.saveFile();
        // Runs after saveFile, so the success report follows persistence.
        AccountManager.commonActionSuccess(this.listener, "sendText", this.actionTime);
    }
}
