/*
 * Toggles voice playback for one team-message row of ChatMessageAdapter. The adapter's
 * playingPosition and voiceAnimation fields are the shared state: playingPosition says which row
 * plays, and voiceAnimation holds that row's running animation. A completion listener clears both
 * when the audio ends.
 */
package app.chat.list;

import app.im.data.AudioPlayer;
import app.message.team.TeamMessage;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class AdapterVoicePlayClickListener implements View.OnClickListener {
    ChatMessageAdapter owner;
    private final int position;
    private final AnimationDrawable drawable;
    private final TeamMessage message;

    AdapterVoicePlayClickListener(ChatMessageAdapter parent, int position, AnimationDrawable drawable, TeamMessage message) {
        this.owner = parent;
        this.position = position;
        this.drawable = drawable;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the row that is already playing stops the audio and rewinds its animation to
        // frame 0. It then sets playingPosition to -1, the value bindContent reads as nothing
        // playing.
        if (this.position == owner.playingPosition) {
            AudioPlayer.getInstance().stop();
            if ((this.drawable != null) && (this.drawable.isRunning())) {
                this.drawable.stop();
                this.drawable.selectDrawable(0);
                owner.voiceAnimation = null;
            }
            owner.playingPosition = -1;
            return;
        }
        // Otherwise, for example row 5 tapped while row 3 plays, playingPosition becomes 5. Row
        // 3's animation is stopped and rewound before this drawable is stored as the current one.
        owner.playingPosition = this.position;
        this.drawable.start();
        if ((owner.voiceAnimation != null) && (owner.voiceAnimation.isRunning())) {
            owner.voiceAnimation.stop();
            owner.voiceAnimation.selectDrawable(0);
        }
        owner.voiceAnimation = null;
        owner.voiceAnimation = this.drawable;
        AudioPlayer.getInstance().play(this.message, new AdapterVoicePlayCompletionListener(this, this.drawable));
    }
}
