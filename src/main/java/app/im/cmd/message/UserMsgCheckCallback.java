/*
 * Completion listener for the message lookup started by MessageReceiver.onPush: it takes the
 * ChatMessage from the task, runs its checks in order, and calls the receiver's dispatchMessage
 * only if all of them pass. A null result returns without logging; every other rejection logs an
 * error, and the message is then neither acknowledged nor stored.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.filetext.MessageLookupTask;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.emoticon.EmoticonText;

final class UserMsgCheckCallback implements ActionDoneEndListener {

    UserMsgCheckCallback(MessageReceiver receiver, MessageLookupTask lookup) {
        this.owner = receiver;
        this.task = lookup;
    }

    @Override
    public final void onActionDoneEnd() {

        ChatMessage lookupMessage = this.task.message;

        if (lookupMessage == null)
            return;

        // Unit-type messages are always rejected here.
        if (lookupMessage.type == ChatMessageType.Unit) {
            EmoticonText.error();
            return;
        }

        if (!Validator.isValidCustomUserId(lookupMessage.senderId)) {
            EmoticonText.error();
            return;
        }

        // The peer name must pass the same custom user id check as the sender.
        if (!Validator.isValidCustomUserId(lookupMessage.peerName)) {
            EmoticonText.error();
            return;
        }

        // The receiver uid must equal the current session uid. Send time and message id must also be
        // nonzero.
        if (lookupMessage.getToUid() != SessionManager.getInstance().getUid()) {
            EmoticonText.error();
            return;
        }

        if (lookupMessage.sendTime == 0) {
            EmoticonText.error();
            return;
        }

        if (lookupMessage.serverId == 0) {
            EmoticonText.error();
            return;
        }

        this.owner.dispatchMessage(lookupMessage);
    }

    // ----------------------------------------------------------------------------

    private MessageReceiver owner;
    private final MessageLookupTask task;
}
