/*
 * Toggles voice playback for one ChatMessage row of ChatAdapter. The adapter's playingPosition and
 * voiceAnimation fields record which row plays and its running animation. This listener sets them,
 * and VoicePlayCompletionListener clears them when playback finishes.
 */
package app.chat.list;

import app.im.data.AudioPlayer;
import app.message.chat.ChatMessage;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class VoicePlayClickListener implements View.OnClickListener {
    ChatAdapter adapter;
    private final int position;
    private final AnimationDrawable drawable;
    private final ChatMessage message;

    VoicePlayClickListener(ChatAdapter adapter, int position, AnimationDrawable drawable, ChatMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.drawable = drawable;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // A second tap on the playing row stops the audio and rewinds the animation to frame 0. It
        // also resets playingPosition to -1, meaning nothing plays.
        if (this.position == adapter.playingPosition) {
            AudioPlayer.getInstance().stop();
            if ((this.drawable != null) && (this.drawable.isRunning())) {
                this.drawable.stop();
                this.drawable.selectDrawable(0);
                adapter.voiceAnimation = null;
            }
            adapter.playingPosition = -1;
            return;
        }
        adapter.playingPosition = this.position;
        this.drawable.start();
        // Any other running animation is stopped and rewound before this drawable becomes the
        // adapter's current one. For example, tapping row 2 while row 7 plays stops row 7's
        // animation.
        if ((adapter.voiceAnimation != null) && (adapter.voiceAnimation.isRunning())) {
            adapter.voiceAnimation.stop();
            adapter.voiceAnimation.selectDrawable(0);
        }
        adapter.voiceAnimation = this.drawable;
        AudioPlayer.getInstance().play(this.message, new VoicePlayCompletionListener(this, this.drawable));
    }
}
