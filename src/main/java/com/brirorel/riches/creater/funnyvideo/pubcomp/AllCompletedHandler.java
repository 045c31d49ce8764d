/*
 * Ends playback of the whole playlist. CompletionHandler calls it when no backup player is queued;
 * it logs, notifies the user listener if set, and releases the player.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class AllCompletedHandler implements OnAllCompletionListener {

	final MPlayer player;

	AllCompletedHandler(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onAllCompletion(MediaPlayer mediaPlayer) {
		Logger.logWithLabel("allCompleted position[0,n-1]", player.position);
		
		if(player.allCompletionListener != null) {
			player.allCompletionListener.onAllCompletion(player.mediaPlayer);
		}
		
		// Release comes after the user callback, so that callback still sees the live player.
		player.release();
	}

}
