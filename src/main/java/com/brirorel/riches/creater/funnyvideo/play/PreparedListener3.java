package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * The voice player starts by itself once prepared; this only logs the clip length.
 */
class PreparedListener3 implements MediaPlayer.OnPreparedListener {
    final CommentPanel owner;

    PreparedListener3(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logWithLabel("voice prepared", mp.getDuration());
    }
}
