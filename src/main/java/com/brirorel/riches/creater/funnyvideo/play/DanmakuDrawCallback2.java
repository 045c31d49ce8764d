/*
 * Starts the comment overlay as soon as the library reports it prepared and, on the UI thread,
 * turns the overlay button to its highlight colour through TextColorUpdater; timer ticks are
 * ignored.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuDrawCallback2 implements DrawHandler.Callback {
   final DanmakuPlayerController  owner;

   DanmakuDrawCallback2( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void prepared() {
      this.owner.danmakuView.start();
      if( this.owner.activity != null) {
         this.owner.activity.runOnUiThread(new TextColorUpdater(this));
      }
   }

   @Override
   public void updateTimer(DanmakuTimer timer) {
   }
}
