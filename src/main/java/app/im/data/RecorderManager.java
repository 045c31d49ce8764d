/*
 * Singleton that keeps at most one AudioRecorder active at a time. Each start calls AudioPlayer's
 * stop, stops and drops any recorders left in the list, then creates and starts a new recorder,
 * keeping it only when the start succeeds. stopRecording keeps only the newest recorder, stops it
 * with the caller's settings and empties the list, so each start pairs with one stop.
 */
package app.im.data;

import app.emoticon.EmoticonText;

import java.util.ArrayList;

public final class RecorderManager
{
    /**
     * Raw list of AudioRecorder; it holds one element after a successful start and none after a
     * stop or a failed start.
     */
    private ArrayList recorders;
    private static volatile RecorderManager instance;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static RecorderManager getInstance()
    {
        if (instance == null)
        {
            synchronized (RecorderManager.class)
            {
                if (instance == null)
                {
                    instance = new RecorderManager();
                }
            }
        }
        return instance;
    }

    private RecorderManager()
    {
        super();
        recorders = new ArrayList();
    }

    public final boolean startRecordingFile(String receiver)
    {
        AudioPlayer.getInstance().stop();
        if (recorders.size() > 0)
        {
            EmoticonText.error();
            for (int i = 0; i < recorders.size(); i++)
            {
                AudioRecorder audioRecorder = (AudioRecorder) recorders.get(i);
                // Leftover recorders are stopped as non-single chat, with no listener and timeout
                // 0, so they stop and release their MediaRecorder without sending; a false result
                // is ignored.
                audioRecorder.stopRecording(false, 0, null, 0);
            }
        }
        // The list is cleared even if a stop failed, so old recorders are never reused.
        recorders.clear();

        AudioRecorder audioRecorder = new AudioRecorder();
        boolean p = audioRecorder.startRecordingFile(receiver);
        if (!p) {
            EmoticonText.error();
            return false;
        }
        // The recorder is added only on success, so after a failed start stopRecording returns
        // false.
        recorders.add(audioRecorder);
        return true;
    }

    public final boolean stopRecording(boolean singleChat, long timeoutSeconds, RecorderListener callbackListener, long startTime)
    {
        if (recorders.size() > 1)
        {
            EmoticonText.error();
            // For example, with three recorders, indexes 0 and 1 are stopped without sending, and
            // two removals from the front leave only the newest.
            for (int i = 0; i < recorders.size() - 1; i++)
            {
                AudioRecorder audioRecorder = (AudioRecorder) recorders.get(i);
                if (!(audioRecorder instanceof AudioRecorder))
                {
                    EmoticonText.error();
                    return false;
                }
                audioRecorder.stopRecording(false, 0, null, 0);
            }
            while (recorders.size() > 1)
            {
                recorders.remove(0);
            }
        }

        // Zero means no start has succeeded since the last stop.
        if (recorders.size() != 1)
        {
            EmoticonText.error();
            return false;
        }

        AudioRecorder audioRecorder = (AudioRecorder) recorders.get(0);
        if (!(audioRecorder instanceof AudioRecorder))
        {
            EmoticonText.error();
            return false;
        }

        boolean success = audioRecorder.stopRecording(singleChat, timeoutSeconds, callbackListener, startTime);

        // The list is cleared whatever the result, so a second stop call returns false.
        recorders.clear();
        return success;
    }

    /**
     * Same flow as startRecordingFile, but the new recorder targets a group.
     */
    public final boolean startGroupRecording(String groupId)
    {
        AudioPlayer.getInstance().stop();
        if (recorders.size() > 0)
        {
            EmoticonText.error();
            for (int i = 0; i < recorders.size(); i++)
            {
                AudioRecorder audioRecorder = (AudioRecorder) recorders.get(i);
                audioRecorder.stopRecording(false, 0, null, 0);
            }
        }
        recorders.clear();
        AudioRecorder audioRecorder = new AudioRecorder();
        boolean p = audioRecorder.startGroupRecordingFile(groupId);
        if (!p) {
            EmoticonText.error();
            return false;
        }
        recorders.add(audioRecorder);
        return true;
    }
}
