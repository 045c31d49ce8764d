/*
 * Runs when a ChatMessage voice clip finishes. It rewinds the row's animation to its first frame,
 * then clears voiceAnimation and sets playingPosition to -1 on the adapter, which it reaches
 * through the click listener.
 */
package app.chat.list;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VoicePlayClickListener parent;
    private final AnimationDrawable drawable;

    VoicePlayCompletionListener(VoicePlayClickListener parent, AnimationDrawable drawable) {
        this.parent = parent;
        this.drawable = drawable;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.drawable.stop();
        this.drawable.selectDrawable(0);
        this.parent.adapter.voiceAnimation = null;
        this.parent.adapter.playingPosition = -1;
    }
}
