/*
 * Polls every 300 ms until the recorder's file can be read, then hands off to sendRecording. After
 * too many failed reads it reports onTimeout and stops polling.
 */
package app.im.data;

import app.emoticon.EmoticonText;

import am.imsdk.util.SdkEnvironment;

final class FileReadyChecker implements Runnable {
    private AudioRecorder recorder;

    FileReadyChecker(AudioRecorder r) {
        recorder = r;
    }

    @Override
    public final void run()
    {
        if (!recorder.recordFile.readFromFile())
        {
            recorder.pollCount ++;
            // This fallback of 3 polls applies only when maxWaitSeconds is not positive.
            long maxPollCount = 3;
            if (recorder.maxWaitSeconds > 0)
            {
                // turn seconds into poll count
                maxPollCount = recorder.maxWaitSeconds * 10 / 3;
            }
            // With the default 10 seconds, 10 * 10 / 3 = 33 in integer math, so the 34th failed
            // read times out after about 10 s.
            if (recorder.pollCount > maxPollCount)
            {
                EmoticonText.error();
                if (recorder.listener != null)
                {
                    recorder.listener.onTimeout();
                }
                return;
            }
            SdkEnvironment.getMainHandler().postDelayed(recorder.checkFileTask, 300);
            return;
        }

        recorder.sendRecording();
    }
}
