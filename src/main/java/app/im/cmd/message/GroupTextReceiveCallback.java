/*
 * Completion listener for downloading the body of a long team text message. If the message is
 * already stored locally it is only handed to the owning command's handleGroupEvent. Otherwise the
 * downloaded bytes are read as UTF-8, passed through Digest.decode and stored as the body, the
 * type is turned into Normal or Custom, and the message is saved. The owner then handles the group
 * event and updates its recent group entry, and only after that is IMReceiveTextFromGroup posted.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileTransfer;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import java.io.UnsupportedEncodingException;

final class GroupTextReceiveCallback implements ActionDoneEndListener {

    GroupTextReceiveCallback(TeamMsgPushCmd cmd, TeamMessage msg, FileTransfer task) {
        this.owner = cmd;
        this.message = msg;
        this.downloadTask = task;
    }

    @Override
    public final void onActionDoneEnd() {

        if (this.message.isLocalFileExist()) {
            this.owner.handleGroupEvent(this.message);

        } else {
            String xml;

            try {
                xml = new String(this.downloadTask.buffer, "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                EmoticonText.error();
                return;
            }

            String body = Digest.decode(xml);

            this.message.body = body;

            // NormalFileText becomes Normal; every other type, such as CustomFileText, becomes
            // Custom.
            if (this.message.type == TeamMessageType.NormalFileText) {
                this.message.type = TeamMessageType.Normal;
            } else {
                this.message.type = TeamMessageType.Custom;
            }

            this.message.saveFile();

            this.owner.handleGroupEvent(this.message);

            owner.updateRecentGroup(this.message);

            EventBus.getInstance().post("IMReceiveTextFromGroup", this.message);
        }
    }

    // ----------------------------------------------------------------------------

    private final FileTransfer downloadTask;
    private TeamMsgPushCmd owner;
    private final TeamMessage message;
}
