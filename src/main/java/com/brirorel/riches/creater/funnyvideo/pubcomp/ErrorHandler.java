/*
 * On a playback or loading error it marks the player paused and forwards the error to the user's
 * listener.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ErrorHandler implements MediaPlayer.OnErrorListener {

	final MPlayer player;

	ErrorHandler(MPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		Logger.logWithLabel("onError when play or loading position[0,n-1],now play", player.position);
		player.paused = true;
		
		if(player.userErrorListener != null) {
			player.userErrorListener.onError(mediaPlayer, what, extra);
		}
		// Returning false tells MediaPlayer the error was not handled, so the registered
		// completion listener is called next.
		return false;
	}
}
