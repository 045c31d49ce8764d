/*
 * Drives the inline controller's timed work: a progress tick, deferred overlay preparation,
 * comment polling and a cooldown marker that the click listeners check.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.os.Handler;
import android.os.Message;

import com.brirorel.riches.creater.funnyvideo.utils.TimeFormatter;

class PlayerHandler extends Handler {
   final DanmakuPlayerController  owner;

   PlayerHandler( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case -2: {
            // Fetches the filtered comment list and reschedules itself every 3000 ms until
            // releaseDanmaku removes it.
            DanmakuFetcher.filterDanmaku( this.owner.item, new DanmakuListCallback2(this));
            this.sendEmptyMessageDelayed(-2, 3000L);
            break;
         }
         case -1: {
            // Handling -1 only clears it; while it is pending, overlay toggles are refused.
            this.removeMessages(-1);
            break;
         }
         case 0: {
            if(! this.owner.controlBar.isShown() &&  this.owner.danmakuView != null &&  this.owner.parser != null) {
               if(! this.owner.danmakuView.isPrepared()) {
                  // Blocks toggles for 3 s, prepares the overlay with the parser and starts
                  // comment polling 2 s later; an already prepared overlay is left alone.
                  this.owner.handler.sendEmptyMessageDelayed(-1, 3000L);
                  this.owner.danmakuView.prepare( this.owner.parser);
                  this.sendEmptyMessageDelayed(-2, 2000L);
               }
               break;
            }

            // not ready yet, try again shortly
            this.owner.handler.sendEmptyMessageDelayed(0, 200L);
            break;
         }

         case 1: {
            this.removeMessages(1);
            long duration =  this.owner.player.getDuration();
            long currentTime =  this.owner.player.getCurrentPosition();
            // controlBar shows when playback stalls: ticks at 10000 then 10300 ms advance 300 <
            // 500, so it is shown unless paused.
            this.owner.setControlsVisible( currentTime -  this.owner.lastPosition <  this.owner.seekThreshold && ! this.owner.player.isPaused());
            this.owner.lastPosition = currentTime;
            // The seek bar's max is the duration in ms, so the position maps straight to progress.
            this.owner.seekBar.setProgress((int)currentTime);
            this.owner.positionText.setText(TimeFormatter.formatDuration(currentTime));
            this.owner.durationText.setText(TimeFormatter.formatDuration(duration));
            this.sendEmptyMessageDelayed(1,  this.owner.progressInterval);
            break;
         }
         default:
            break;
      }
   }
}
