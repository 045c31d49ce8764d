package app.im.cmd.message;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * Receive listener that ignores the reply packet. The command passed in is not stored.
 */
final class EmptyRecvCallback implements EndListener {

    EmptyRecvCallback(TeamMsgPushCmd cmd) {
    }

    @Override
    public final void onRecvEnd(JSONObject packet) {
    }

    // ----------------------------------------------------------------------------

    private TeamMsgPushCmd owner;
}
