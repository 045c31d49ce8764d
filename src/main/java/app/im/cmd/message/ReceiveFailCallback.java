package app.im.cmd.message;

import app.account.action.ActionMessageListener;
import app.message.team.TeamMessage;

/**
 * Even when the receive fails, the message still goes to handleGroupEvent, unchanged and unsaved.
 */
final class ReceiveFailCallback implements ActionMessageListener {

    ReceiveFailCallback(TeamMsgPushCmd cmd, TeamMessage msg) {
        this.owner = cmd;
        this.message = msg;
    }

    @Override
    public final void onActionMessage(String reason) {
        this.owner.handleGroupEvent(this.message);
    }

    // ----------------------------------------------------------------------------

    private final TeamMessage message;
    private TeamMsgPushCmd owner;
}
