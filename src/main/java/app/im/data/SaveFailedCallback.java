/*
 * Runs when a person-to-person audio upload fails. If the recorder is still waiting on it, it
 * clears sendInProgress, sets stopped and reports onFailed; otherwise it calls EmoticonText.error
 * and returns.
 */
package app.im.data;

import app.account.action.ActionFailedListener;
import app.emoticon.EmoticonText;

final class SaveFailedCallback implements ActionFailedListener {
    private AudioRecorder recorder;

    SaveFailedCallback(AudioRecorder r) {
        recorder = r;

    }

    @Override
    public final void onActionFailed(String errorText) {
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
        // The pending history entry that sendRecording added stays as it is.
        recorder.sendInProgress = false;
        recorder.stopped = true;
        if (recorder.listener != null)
        {
            recorder.listener.onFailed();
        }
    }
}
