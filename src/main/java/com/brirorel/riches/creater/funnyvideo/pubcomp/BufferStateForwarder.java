/*
 * Passes visibility changes from the player straight on to the player's visibilityListener, and
 * does nothing when none is set.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

class BufferStateForwarder implements OnVisibilityChangedListener {
	
	final MPlayer player;

	BufferStateForwarder(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onVisibilityChanged(MediaPlayer mp, boolean visibility) {
		if (player.visibilityListener != null) {
			player.visibilityListener.onVisibilityChanged(mp, visibility);
		}
		
	}
	
}
