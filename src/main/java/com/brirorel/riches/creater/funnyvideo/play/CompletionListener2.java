package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;

/**
 * Releases the voice player once a clip has played.
 */
class CompletionListener2 implements MediaPlayer.OnCompletionListener {
    final CommentPanel owner;

    CompletionListener2(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.resumePlayer();
    }
}
