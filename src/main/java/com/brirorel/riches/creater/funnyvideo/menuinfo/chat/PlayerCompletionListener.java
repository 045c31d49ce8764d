/*
 * When voice playback finishes, stops the shared voice animation and puts the icon back to its
 * idle background. The type 1 resource is used for type 1 messages, and the other resource for all
 * other types.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageView;

class PlayerCompletionListener
    implements OnCompletionListener
{
    private final ImageView icon;
    private final ChatMessage message;
    final MessageAdapter adapter;

    PlayerCompletionListener(MessageAdapter adapter, ImageView icon, ChatMessage message)
    {
        this.adapter = adapter;
        this.icon = icon;
        this.message = message;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (this.adapter.voiceAnimation != null)
        {
            this.adapter.voiceAnimation.stop();
            // The icon is reset only when an animation exists; otherwise the callback changes
            // nothing.
            if (this.icon != null)
            {
                this.icon.setBackgroundResource(this.message.getMsgType() == 1 ? 2130837552 : 2130837549);
            }
        }
    }
}
