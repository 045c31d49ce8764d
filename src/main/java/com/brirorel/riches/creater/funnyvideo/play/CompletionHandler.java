/*
 * When the inline video ends, pauses the overlay, shows a toast, stores a resume point of 0 for
 * the URL and releases the player through resetPlayback.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class CompletionHandler implements MediaPlayer.OnCompletionListener {
   final DanmakuPlayerController  owner;

   CompletionHandler( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      this.owner.pauseDanmaku();
      Toast.makeText(this.owner.activity, 2131361961, Toast.LENGTH_SHORT).show();
      // PreparedListener2 ignores a zero point, so replay starts from the beginning.
      UserPrefs.saveVideoPoint(this.owner.activity, this.owner.item.getUrl(), 0);
      this.owner.resetPlayback();
   }
}
