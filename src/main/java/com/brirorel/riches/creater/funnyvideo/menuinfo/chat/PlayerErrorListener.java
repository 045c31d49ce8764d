/*
 * Handles a playback error: shows a short toast, stops the shared voice animation and restores the
 * message's idle icon, the same way the completion listener does.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.widget.ImageView;
import android.widget.Toast;

class PlayerErrorListener implements OnErrorListener
{
    private final ImageView icon;
    private final ChatMessage message;

    PlayerErrorListener(MessageAdapter adapter, ImageView icon, ChatMessage message)
    {
        this.adapter = adapter;
        this.icon = icon;
        this.message = message;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Toast.makeText(this.adapter.activity, 2131362029, Toast.LENGTH_SHORT).show();
        if (this.adapter.voiceAnimation != null)
        {
            this.adapter.voiceAnimation.stop();
            if (this.icon != null)
            {
                this.icon.setBackgroundResource(this.message.getMsgType() == 1 ? 2130837552 : 2130837549);
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so it then also calls the
        // completion listener.
        return false;
    }

    final MessageAdapter adapter;
}
