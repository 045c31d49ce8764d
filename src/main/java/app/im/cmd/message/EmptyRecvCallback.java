package app.im.cmd.message;

import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.RequestEvents.EndListener;
import app.message.team.TeamMessage;

import org.json.JSONObject;

/**
 * Receive listener for the team info fetched after an info-update notice: announces the new name
 * and custom info. The command passed in is not stored.
 */
final class EmptyRecvCallback implements EndListener {

    EmptyRecvCallback(TeamMsgPushCmd cmd, TeamMessage message) {
        this.message = message;
    }

    @Override
    public final void onRecvEnd(JSONObject packet) {
        EventBus.getInstance().post("GroupNameUpdated", message);
        EventBus.getInstance().post("CustomGroupInfoUpdated", message);
    }

    // ----------------------------------------------------------------------------

    private TeamMsgPushCmd owner;
    private final TeamMessage message;
}
