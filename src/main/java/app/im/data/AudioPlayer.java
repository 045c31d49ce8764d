/*
 * Holds at most one MediaPlayer at a time. play first stops and releases the current player, then
 * finds the message's file through AudioCache. It starts a new player that becomes current only
 * once it has started.
 */
package app.im.data;

import app.audio.AudioCache;
import app.audio.AudioFile;
import app.chat.model.BaseMessage;
import app.emoticon.EmoticonText;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息的播放：同一时间只播放一条，播放新的一条前停止上一条
 */
public final class AudioPlayer {
    private static AudioPlayer instance = null;
    private MediaPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void stop() {
        // Releasing and clearing the field makes a second stop a no-op.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    // 播放语音消息在本地缓存中的文件，文件不存在时返回false
    public boolean play(BaseMessage message, MediaPlayer.OnCompletionListener listener) {
        stop();
        AudioFile file = AudioCache.getInstance().getAudioFile(message.getFileId());
        // A path that cannot be built and a missing file both report an error and return false; by
        // then the previous player has already been stopped.
        if (!file.generateLocalFullPath() || !new File(file.getLocalFullPath()).isFile()) {
            EmoticonText.error();
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getLocalFullPath());
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            EmoticonText.error();
            mediaPlayer.release();
            return false;
        }
        // Assigned only after start succeeds, so stop never touches a player that failed to start.
        this.player = mediaPlayer;
        return true;
    }
}
