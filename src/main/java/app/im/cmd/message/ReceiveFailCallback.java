package app.im.cmd.message;

import app.account.action.ActionMessageListener;
import app.message.team.TeamMessage;

/**
 * When the download of a file-text team message fails, the message is acknowledged and dropped,
 * unsaved, as a 1:1 file-text message is.
 */
final class ReceiveFailCallback implements ActionMessageListener {

    ReceiveFailCallback(TeamMsgPushCmd cmd, TeamMessage msg) {
        this.owner = cmd;
        this.message = msg;
    }

    @Override
    public final void onActionMessage(String reason) {
        TeamMsgPushCmd.dispatchReceivedCmd(this.message);
    }

    // ----------------------------------------------------------------------------

    private final TeamMessage message;
    private TeamMsgPushCmd owner;
}
