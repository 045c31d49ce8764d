/*
 * Keeps at most one MediaRecorder: startRecording first stops any recording in progress, then
 * writes a new AMR narrow-band file named after the current time in milliseconds. stopRecording
 * releases the recorder and returns that file's path. Downloads use the same folder, so a clip
 * fetched once is found again by getCachedVoicePath and returned without another request. The
 * recorder and recordPath fields are shared by the methods with no locking.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;

/**
 * Records voice clips and keeps downloaded ones, all under the "voice" folder of the storage root.
 * A downloaded clip is stored under the md5 of its URL.
 */
public class VoiceRecorder {
    /**
     * Non-null only between a successful start and the next stop; stopRecording takes null to mean
     * nothing is being recorded.
     */
    private MediaRecorder recorder;
    /**
     * Path of the latest recording; it stays set after a stop.
     */
    private String recordPath;

    private static File getVoiceDir() {
        File dir = new File(StorageConstants.storageRootPath, "voice");
        // The mkdirs result is ignored, so a folder that cannot be made shows up later as a failed
        // recorder setup or file write.
        dir.mkdirs();
        return dir;
    }

    public void startRecording() {
        // Ends an unfinished earlier recording first so its recorder is released before the field
        // is reused.
        stopRecording();
        recordPath = new File(getVoiceDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder, then the
            // output file, all before prepare; out of this order the calls throw
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.logException(e);
            // The recorder may be null if the constructor itself threw, hence the check before
            // release.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /**
     * Returns the recorded file's path, or null when nothing was recorded.
     */
    public String stopRecording() {
        if (recorder == null) {
            return null;
        }
        try {
            // stop throws RuntimeException when no valid audio was captured, for example when it
            // is called right after start. Such a file cannot be used, so it is deleted and null
            // is returned.
            recorder.stop();
        } catch (Exception e) {
            Logger.logException(e);
            recorder.release();
            recorder = null;
            new File(recordPath).delete();
            return null;
        }
        recorder.release();
        recorder = null;
        return recordPath;
    }

    public String getCachedVoicePath(String url) {
        File file = new File(getVoiceDir(), Md5Util.md5(url));
        // A zero-length file counts as missing, so an empty leftover is fetched again instead of
        // being played.
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /**
     * Blocking download; returns the local path, or null when the download fails.
     */
    public String downloadVoice(Context context, String url) {
        String cached = getCachedVoicePath(url);
        if (cached != null) {
            return cached;
        }
        // The request runs on the calling thread; a null byte array ends the call with null and
        // writes no file.
        byte[] data = HttpUtils.httpGetBytes(url);
        if (data == null) {
            return null;
        }
        // Same md5-of-URL name as getCachedVoicePath, so this is the file later lookups find.
        File file = new File(getVoiceDir(), Md5Util.md5(url));
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally so the stream is released even when write throws.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.logException(e);
            // Deletes a partly written file so getCachedVoicePath cannot return it later as a
            // cached clip.
            file.delete();
            return null;
        }
    }
}
