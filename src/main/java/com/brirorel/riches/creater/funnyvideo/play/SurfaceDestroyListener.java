/*
 * When the player's surface is destroyed, saves the position and releases playback through the
 * controller's pause().
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.pubcomp.OnSurfaceDestroyedListener;

class SurfaceDestroyListener implements OnSurfaceDestroyedListener {
   final DanmakuPlayerController  owner;

   SurfaceDestroyListener( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onSurfaceDestroyed(MediaPlayer player) {
      this.owner.pause();
   }
}
