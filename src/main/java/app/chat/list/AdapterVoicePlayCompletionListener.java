/*
 * When playback finishes, rewinds the row's voice animation to its first frame. It then clears the
 * adapter's shared playing state, which it reaches through the click listener's owner field.
 */
package app.chat.list;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

final class AdapterVoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    private AdapterVoicePlayClickListener owner;
    private final AnimationDrawable drawable;

    AdapterVoicePlayCompletionListener(AdapterVoicePlayClickListener parent, AnimationDrawable drawable) {
        this.owner = parent;
        this.drawable = drawable;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.drawable.stop();
        this.drawable.selectDrawable(0);
        owner.owner.voiceAnimation = null;
        // With -1 here, a later bindContent leaves every row's voice animation stopped.
        owner.owner.playingPosition = -1;
    }
}
