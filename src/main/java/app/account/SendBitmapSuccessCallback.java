/*
 * Finishes a successful bitmap send. It marks the message as sent in the chat history and saves
 * the history file. Only then does it notify the caller's listener and the global listener under
 * "SendBitmap", each when non-null.
 */
package app.account;

import app.account.action.ActionDoneEndListener;
import app.im.history.ChatMessageHistory;
import app.message.chat.ChatMessage;

import imsdk.data.IMMyself;

final class SendBitmapSuccessCallback implements ActionDoneEndListener {
    private final ChatMessageHistory history;
    private final ChatMessage message;
    private final IMMyself.OnActionProgressListener listener;
    private final long actionTime;

    SendBitmapSuccessCallback(ChatMessageHistory history, ChatMessage message, IMMyself.OnActionProgressListener listener, long actionTime) {
        this.history = history;
        this.message = message;
        this.listener = listener;
        this.actionTime = actionTime;
    }

    @Override
    public final void onActionDoneEnd() {
        // The history is updated and written before either listener runs, so callbacks see the
        // message already recorded as sent.
        this.history.updateSent(this.message);
        this.history.saveFile();
        if (this.listener != null) {
            this.listener.onSuccess();
        }

        if (AccountManager.sListener != null) {
            AccountManager.sListener.onActionSuccess("SendBitmap", this.actionTime);
        }

    }
}
