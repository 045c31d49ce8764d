/*
 * Seeks the inline player when the user drags the seek bar.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
   final DanmakuPlayerController  owner;

   SeekListener( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int seekTo, boolean fromUser) {
      // fromUser filters out the setProgress calls of each progress tick, and drags are ignored
      // while controlBar is shown or the player is unprepared.
      if(!this.owner.controlBar.isShown() && fromUser && this.owner.player.isReady()) {
         this.owner.player.seek(seekTo);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
