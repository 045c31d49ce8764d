/*
 * On an inline playback error, shows a toast, stores a resume point of 0 and releases the player
 * through resetPlayback.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
   final DanmakuPlayerController  owner;

   PlaybackErrorListener( DanmakuPlayerController  owner) {
      this.owner = owner;
   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      Toast.makeText(this.owner.activity, 2131361960, Toast.LENGTH_SHORT).show();
      UserPrefs.saveVideoPoint(this.owner.activity, this.owner.item.getUrl(), 0);
      this.owner.resetPlayback();
      // Returning false leaves the error unhandled, which in MediaPlayer also triggers the
      // completion listener.
      return false;
   }
}
