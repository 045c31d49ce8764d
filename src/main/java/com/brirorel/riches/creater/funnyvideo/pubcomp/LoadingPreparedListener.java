/*
 * Logs when the backup player, which holds the next item, finishes preparing. position + 1 is that
 * item's index because position still points at the playing one.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class LoadingPreparedListener implements MediaPlayer.OnPreparedListener {
	final MPlayer player;

	LoadingPreparedListener(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger.logWithLabel("loading onPrepared position[0,n-1]", player.position + 1);
	}
}
