/*
 * Sets the overlay button to its highlight colour, run on the UI thread once the overlay is
 * prepared.
 */
package com.brirorel.riches.creater.funnyvideo.play;

class TextColorUpdater implements Runnable {
   final DanmakuDrawCallback2 owner;

   TextColorUpdater( DanmakuDrawCallback2  owner) {

      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.danmakuButton.setTextColor( this.owner.owner.activity.getResources().getColor(2131165220));
   }
}
