/*
 * Reports a voice clip playback error with a toast and hands the player back to the owner through
 * resumePlayer.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * A voice clip that cannot play is reported and released.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final CommentPanel owner;

    ErrorListener(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(owner.activity, R.string.msg_play_error, Toast.LENGTH_SHORT).show();
        owner.resumePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
