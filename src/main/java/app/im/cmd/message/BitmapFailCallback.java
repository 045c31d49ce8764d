/*
 * Failure listener for a team bitmap download: it sets the message's read status to -1 and posts
 * the message under its own content type as the event name, so listeners keyed by type see the
 * failure.
 */
package app.im.cmd.message;

import app.account.action.ActionMessageListener;
import app.message.team.TeamMessage;
import am.imsdk.lib.core.util.EventBus;

final class BitmapFailCallback implements ActionMessageListener {

    BitmapFailCallback(TeamMsgPushCmd cmd, TeamMessage msg) {
        this.message = msg;
    }

    @Override
    public final void onActionMessage(String reason) {
        this.message.readStatus = -1;

        EventBus.getInstance().post(this.message.getContentType(), this.message);
    }

    // ----------------------------------------------------------------------------

    private final TeamMessage message;
    private TeamMsgPushCmd owner;
}
