/*
 * On a full-screen playback error, shows a toast, resets the saved point for the URL to 0 and
 * closes the activity.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class PlaybackErrorFinisher implements MediaPlayer.OnErrorListener {
   final FullScreenController  owner;

   PlaybackErrorFinisher( FullScreenController  owner) {

      this.owner = owner;
   }

   @Override
   public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
      Toast.makeText(this.owner.activity, 2131361960, Toast.LENGTH_SHORT).show();
      UserPrefs.saveVideoPoint(this.owner.activity,  this.owner.videoBean.getUrl(), 0);
      this.owner.activity.finish();
      // False reports the error as unhandled; MediaPlayer then calls its completion listener.
      return false;
   }
}
