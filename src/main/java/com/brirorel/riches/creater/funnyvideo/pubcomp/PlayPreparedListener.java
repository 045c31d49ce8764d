/*
 * When the current item is prepared, it marks the player ready and starts it, then queues the next
 * data source in a fresh backup player and finally notifies the user's listener.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final MPlayer player;

	PlayPreparedListener(MPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Logger.logWithLabel("play position[0,n-1]", player.position);
		
		player.ready = true;
		
		// Example: with three sources, position 1 preloads index 2. Position 2 leaves backupPlayer
		// null, so CompletionHandler ends the playlist.
		player.start();

		// preload the next data source into a backup player
		if (player.position < player.dataSources.length - 1 ) {
			String dataSourceStr = player.dataSources[player.position + 1];
			player.backupPlayer = player.createPlayer();
			Logger.logWithLabel("loading position[0,n-1]", player.position + 1);
			player.prepare(player.backupPlayer, dataSourceStr);
		} else {
			player.backupPlayer = null;
		}
		
		if(player.userPreparedListener != null) {
			player.userPreparedListener.onPrepared(mediaPlayer);
		}
	}
};
