/*
 * Completion listener for a team audio download. The message is always handed to the owner's
 * handleGroupEvent, and if it was not yet stored locally it is also saved. When the cached audio
 * record's name matches the message's file id, the record is re-keyed in AudioCache under the
 * task's file id, filled with the downloaded bytes and saved; the owner then updates its recent
 * group entry and IMReceiveTeamAudioData is posted.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneListener;
import app.transfer.FileTransfer;
import app.message.team.TeamMessage;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;

final class TeamAudioReceiveCallback implements ActionDoneListener {

    TeamAudioReceiveCallback(TeamMsgPushCmd cmd, TeamMessage msg, AudioFile audio, FileTransfer task) {
        this.owner = cmd;
        this.message = msg;
        this.audioRecord = audio;
        this.downloadTask = task;
    }

    @Override
    public final void onActionDone() {

        if (this.message.isLocalFileExist()) {
            this.owner.handleGroupEvent(this.message);

        } else {
            this.owner.handleGroupEvent(this.message);
            this.message.saveFile();

            // A name mismatch only logs an error; by then the message has already been handled and
            // saved.
            if (!this.audioRecord.name.equals(this.message.getFileId())) {
                EmoticonText.error();

            } else {
                // The cache is re-keyed while the record still has its old name, which serves as
                // the lookup key; renaming first would pass the new name as both keys.
                AudioCache.getInstance().rekey(this.audioRecord.name, this.downloadTask.fileId);

                this.audioRecord.name = this.downloadTask.fileId;
                this.audioRecord.data = this.downloadTask.buffer;

                this.audioRecord.saveFile();

                owner.updateRecentGroup(this.message);

                EventBus.getInstance().post("IMReceiveTeamAudioData");
            }
        }
    }

    // ----------------------------------------------------------------------------

    private final AudioFile audioRecord;
    private final TeamMessage message;
    private final FileTransfer downloadTask;
    private TeamMsgPushCmd owner;
}
