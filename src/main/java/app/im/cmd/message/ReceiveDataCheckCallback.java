/*
 * Completion listener for a team message fetch: it takes the message from the MessageFetchTask and
 * passes it to the owning command's handleGroupEvent only when its team id is nonzero, its sender
 * id is valid and its send time is nonzero. Each failed check logs an error, and a null result is
 * ignored without logging.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.filetext.MessageFetchTask;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.emoticon.EmoticonText;

final class ReceiveDataCheckCallback implements ActionDoneEndListener {

    ReceiveDataCheckCallback(TeamMsgPushCmd cmd, MessageFetchTask task) {
        this.owner = cmd;
        this.message = task;
    }

    @Override
    public final void onActionDoneEnd() {
        final TeamMessage message = this.message.message;

        if (message != null) {
            if (message.teamId == 0) {
                EmoticonText.error();

            } else if (!Validator.isValidCustomUserId(message.senderId)) {
                EmoticonText.error();

            } else if (message.sendTime == 0) {
                EmoticonText.error();

            } else if (message.sendTime == 0) {
                EmoticonText.error();

            } else {
                owner.handleGroupEvent(message);
            }
        }
    }

    // ----------------------------------------------------------------------------

    private final MessageFetchTask message;
    private TeamMsgPushCmd owner;
}
