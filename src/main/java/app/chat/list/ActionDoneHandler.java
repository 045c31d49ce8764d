/*
 * When an action ends, marks the stored pending chat message as sent in its history, then saves
 * that history.
 */
package app.chat.list;

import app.account.action.ActionDoneEndListener;
import app.im.history.ChatMessageHistory;
import app.message.chat.ChatMessage;

final class ActionDoneHandler implements ActionDoneEndListener {
    private ResendClickListener parent;
    private final ChatMessageHistory saver;
    private final ChatMessage pendingFile;

    ActionDoneHandler(ResendClickListener parent, ChatMessageHistory saver, ChatMessage pendingFile) {
        this.saver = saver;
        this.pendingFile = pendingFile;
    }

    @Override
    public final void onActionDoneEnd() {
        // The sent mark is applied before saveFile, so the save runs on history that already
        // includes it.
        saver.updateSent(pendingFile);
        saver.saveFile();
    }
}
