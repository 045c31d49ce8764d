/*
 * Runs when a group audio upload completes. It calls markRecordSynced on the team history for the
 * message and saves the history. Then, if the recorder is still waiting on this upload, it clears
 * sendInProgress, sets stopped and reports onSaved.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import app.emoticon.EmoticonText;
import app.message.team.TeamMessage;
import app.team.history.TeamChatHistory;

final class GroupSaveDoneCallback implements ActionDoneEndListener
{
    /**
     * Team history the message was added to; recordFile holds the sent TeamMessage, not the audio
     * file.
     */
    private final TeamChatHistory groupEntry;
    private AudioRecorder recorder;
    private final TeamMessage recordFile;

    GroupSaveDoneCallback(AudioRecorder r, final TeamChatHistory sendHistory, final TeamMessage sendMessage) {
        recorder = r;
        groupEntry = sendHistory;
        recordFile = sendMessage;
    }

    @Override
    public final void onActionDoneEnd() {
        // The history is updated before the guards, so the message is marked even when no outcome
        // is reported.
        groupEntry.markRecordSynced(recordFile);
        groupEntry.saveFile();
        // A recorder already closed, for example by the failure callback, gets no second report.
        if (recorder.stopped)
        {
            EmoticonText.error();
            return;
        }
        if (!recorder.sendInProgress)
        {
            EmoticonText.error();
            return;
        }
        recorder.sendInProgress = false;
        recorder.stopped = true;
        if (recorder.listener != null)
        {
            recorder.listener.onSaved();
        }
    }
}
