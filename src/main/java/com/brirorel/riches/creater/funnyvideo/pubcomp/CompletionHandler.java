/*
 * Runs when one item finishes. A very early finish is treated as a failed playback. After that it
 * either swaps in the preloaded backup player and advances position, or hands over to the
 * all-completion handler.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CompletionHandler implements MediaPlayer.OnCompletionListener {

	final MPlayer player;

	CompletionHandler(MPlayer player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {				
		player.lastTime = System.currentTimeMillis(); 
		// completion right after start means playback failed
		if((player.lastTime - player.startTime < 8000 && !player.ready) || (player.lastTime - player.startTime < 2000 && player.ready)) {
			// Example: start at 1000 ms and finish at 2500 ms gives 1500; with ready set that is
			// under 2000, so this fires, and the code below still runs.
			player.errorQuitHandler.onErrorQuit(player.mediaPlayer);
		}
		
		Logger.logWithLabel("onCompletion position[0,n-1]", player.position);
		player.paused = true;
		
		if(player.userCompletionListener != null) {
			player.userCompletionListener.onCompletion(mediaPlayer);
		}

		// The backup was handed to player.prepare when the previous item started, so onPrepared is
		// invoked here directly for it.
		if (player.backupPlayer != null) {
			player.mediaPlayer.release();
			player.mediaPlayer = player.backupPlayer;
			player.setMediaPlayer(player.mediaPlayer);
			player.position++;			
			player.preparedListener.onPrepared(player.mediaPlayer);
		} else {
			player.allCompletionHandler.onAllCompletion(player.mediaPlayer);
		}
	}

}
