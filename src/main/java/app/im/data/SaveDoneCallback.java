/*
 * Runs when a person-to-person audio upload completes. It passes the message to the chat history's
 * updateSent and saves the history. Then, if the recorder is still waiting on this upload, it
 * clears sendInProgress, sets stopped and reports onSaved.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import app.emoticon.EmoticonText;
import app.im.history.ChatMessageHistory;
import app.message.chat.ChatMessage;

final class SaveDoneCallback implements ActionDoneEndListener
{
    /**
     * Chat history holding the pending entry; recordFile holds the sent ChatMessage, not the audio
     * file.
     */
    private final ChatMessageHistory index;
    private AudioRecorder recorder;
    private final ChatMessage recordFile;

    SaveDoneCallback(AudioRecorder r, final ChatMessageHistory chatHistory, final ChatMessage chatMessage) {
        recorder = r;
        index = chatHistory;
        recordFile = chatMessage;
    }

    @Override
    public final void onActionDoneEnd() {
        index.updateSent(recordFile);
        index.saveFile();
        // These guards ensure only the first of the done and failed callbacks closes the recorder
        // and reaches the listener.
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
