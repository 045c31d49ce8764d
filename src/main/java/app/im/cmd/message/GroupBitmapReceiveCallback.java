/*
 * Completion listener for a team bitmap download: when the cached image record's file name matches
 * the message's file id, the downloaded bytes are stored in that record, the message read status
 * is set to 0 and two events are posted; a mismatch only logs an error.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileTransfer;
import app.message.team.TeamMessage;
import app.image.cache.ImageFile;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;

// Bitmap download done

final class GroupBitmapReceiveCallback implements ActionDoneEndListener {

    GroupBitmapReceiveCallback(TeamMsgPushCmd cmd, ImageFile image, TeamMessage msg, FileTransfer task) {
        this.imageRecord = image;
        this.message = msg;
        this.downloadTask = task;
    }

    @Override
    public final void onActionDoneEnd() {

        if (!this.imageRecord.fileName.equals(this.message.getFileId())) {
            EmoticonText.error();

        } else {
            // The image record is filled from the task's buffer and saved before any event is
            // posted.
            this.imageRecord.setBytes(this.downloadTask.buffer);
            this.imageRecord.saveFile();

            this.message.readStatus = 0;

            // The first post carries only the content type as event name, with no payload; the
            // second carries the message itself.
            EventBus.getInstance().post(this.message.getContentType());
            EventBus.getInstance().post("IMReceiveBitmapFromGroup", this.message);
        }
    }

    // ----------------------------------------------------------------------------

    private final FileTransfer downloadTask;
    private final ImageFile imageRecord;
    private final TeamMessage message;
    private TeamMsgPushCmd owner;
}
