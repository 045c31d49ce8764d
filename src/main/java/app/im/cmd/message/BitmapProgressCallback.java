/*
 * Progress listener for a team bitmap download: each progress report posts the message on
 * IMReceiveBitmapProgressFromGroup, and the progress value itself is not posted, so listeners only
 * learn that progress happened.
 */
package app.im.cmd.message;

import app.account.action.ProgressListener;
import app.message.team.TeamMessage;
import am.imsdk.lib.core.util.EventBus;

final class BitmapProgressCallback implements ProgressListener {

    BitmapProgressCallback(TeamMsgPushCmd cmd, TeamMessage msg) {
        this.message = msg;
    }

    @Override
    public final void onProgress(double progress) {
        EventBus.getInstance().post("IMReceiveBitmapProgressFromGroup", this.message);
    }

    // ----------------------------------------------------------------------------

    private final TeamMessage message;
    private TeamMsgPushCmd owner;
}
