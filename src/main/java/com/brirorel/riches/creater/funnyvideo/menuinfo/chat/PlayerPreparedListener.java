/*
 * Receives the shared player's prepared event; MessageAdapter registers it on first playback, and
 * the callback takes no action.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PlayerPreparedListener
    implements OnPreparedListener
{
    final MessageAdapter adapter;

    PlayerPreparedListener(MessageAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
    }
}
