/*
 * Relays buffering progress to the user's listener and keeps the latest percentage in the player's
 * bufferedPercent field.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

class BufferingUpdateHandler implements MediaPlayer.OnBufferingUpdateListener {
	final MPlayer player;

	BufferingUpdateHandler(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(player.userBufferingListener != null) {
			player.userBufferingListener.onBufferingUpdate(mp, percent);
		}
		// Stored after the callback, so during the callback bufferedPercent still holds the
		// previous value.
		player.bufferedPercent = percent;
	}
};
