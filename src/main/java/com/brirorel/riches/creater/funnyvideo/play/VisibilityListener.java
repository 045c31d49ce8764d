/*
 * Pauses the inline controller, saving the position and releasing the player, whenever the player
 * view reports becoming invisible; becoming visible does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;

import com.brirorel.riches.creater.funnyvideo.pubcomp.OnVisibilityChangedListener;

class VisibilityListener implements OnVisibilityChangedListener {
   final DanmakuPlayerController  owner;

   VisibilityListener( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onVisibilityChanged(MediaPlayer player, boolean visible) {
      if(!visible) {
         this.owner.pause();
      }

   }
}
