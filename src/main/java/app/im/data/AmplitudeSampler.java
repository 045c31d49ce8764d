/*
 * Reads the peak microphone level of an AudioRecorder, turns it into a 0–100 level posted as
 * "volumeUpdated", and reposts itself every 200 ms while advancing the recorder's elapsed time.
 * The chain ends once the recorder's MediaRecorder is null.
 */
package app.im.data;

import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;

final class AmplitudeSampler implements Runnable {
    private AudioRecorder recorder;

    AmplitudeSampler(AudioRecorder r) {
        recorder = r;
    }

    @Override
    public final void run()
    {
        if (recorder.mediaRecorder == null)
        {
            return; // stopped
        }
        double db = recorder.mediaRecorder.getMaxAmplitude();
        double amplitude = 0;
        if (db > 1) {
            // A peak of 32767 gives 20 × log10(32767) ≈ 90.3, posted as 90. Peaks of 0 or 1 stay
            // 0, which avoids taking the log of zero.
            amplitude = 20 * Math.log10(db);
        }
        int percentage = (int) amplitude;

        if (percentage > 100) {
            percentage = 100;
        }
        EventBus.getInstance().post("volumeUpdated", percentage);
        SdkEnvironment.getMainHandler().postDelayed(recorder.amplitudeTask, 200);
        recorder.elapsedMillis += 200;
    }
}
