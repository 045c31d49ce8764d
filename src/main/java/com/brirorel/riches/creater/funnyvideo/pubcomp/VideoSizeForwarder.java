/*
 * Passes video size changes on to the player's userVideoSizeListener, or drops them when that
 * listener is unset.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {
	
	final MPlayer player;

	VideoSizeForwarder(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (player.userVideoSizeListener != null) {
			player.userVideoSizeListener.onVideoSizeChanged(mp, width, height);
		}
		
	}
	
}
