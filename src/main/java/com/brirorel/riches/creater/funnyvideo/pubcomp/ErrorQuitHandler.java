/*
 * Error-quit callback owned by one MPlayer: it logs the playlist index, forwards the player's
 * current MediaPlayer to the user's listener, then releases the player.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ErrorQuitHandler implements OnErrorQuitListener {

	final MPlayer player;

	ErrorQuitHandler(final MPlayer mPlayer) {
		this.player = mPlayer;
	}

	@Override
	public void onErrorQuit(MediaPlayer mp) {
		Logger.logWithLabel("onErrorQuit position[0,n-1]", player.position);
		if (player.errorQuitListener != null) {
			player.errorQuitListener.onErrorQuit(player.mediaPlayer);
		}
		// Runs after the user callback, so the listener still receives a non-null mediaPlayer.
		player.release();
	}
}
