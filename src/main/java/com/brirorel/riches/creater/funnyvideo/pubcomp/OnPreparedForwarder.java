/*
 * Forwards surface-destroyed events to the player's surfaceDestroyedListener, skipping the call
 * when none is set.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

class OnPreparedForwarder implements OnSurfaceDestroyedListener {

	final MPlayer player;

	OnPreparedForwarder(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onSurfaceDestroyed(MediaPlayer mp) {
		if (player.surfaceDestroyedListener != null) {
			player.surfaceDestroyedListener.onSurfaceDestroyed(mp);
		}
	}

}
