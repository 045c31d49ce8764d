/*
 * Handles clicks for the inline player's DanmakuPlayerController, whose bind() attaches it to the
 * comment-overlay button. It mirrors the full-screen listener: one id pauses, one starts or
 * resumes the video and overlay, one toggles the overlay. Toggling is refused, with a toast, while
 * the overlay view is absent, controlBar is shown, no parser exists, the overlay is unprepared or
 * a -1 message is pending.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class ControlClickListener implements View.OnClickListener {
   final DanmakuPlayerController  owner;

   ControlClickListener( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case 2131296398:
         this.owner.pauseOnTap();
         break;
      case 2131296401:
         // A shown controlBar blocks starting; the player view is made visible and the loading
         // text hidden before play or load.
         if(!this.owner.controlBar.isShown()) {
            if(this.owner.player != null) {
               this.owner.player.setVisibility(View.VISIBLE);
               this.owner.loadingView.setVisibility(View.GONE);
               if(this.owner.player.isReady()) {
                  this.owner.setControlsVisible(true);
                  this.owner.player.start();
               } else {
                  this.owner.setControlsVisible(true);
                  this.owner.player.setDataSource(this.owner.item.getUrl());
               }

               this.owner.resumeDanmaku();
            }
            break;
         }
         return;
      case 2131296404:
         if(this.owner.danmakuView == null) {
            return;
         }

         if(this.owner.controlBar.isShown()) {
            Toast.makeText(this.owner.activity, 2131362262, Toast.LENGTH_SHORT).show();
            return;
         }

         if(this.owner.parser == null) {
            Toast.makeText(this.owner.activity, 2131361897, Toast.LENGTH_SHORT).show();
            return;
         }

         if(!this.owner.danmakuView.isPrepared()) {
            Toast.makeText(this.owner.activity, 2131362263, Toast.LENGTH_SHORT).show();
            return;
         }

         if(this.owner.handler.hasMessages(-1)) {
            Toast.makeText(this.owner.activity, 2131362260, Toast.LENGTH_SHORT).show();
            return;
         }

         // Arms a 4-second cooldown: PlayerHandler just drops message -1, so its only effect is to
         // make the hasMessages check above refuse toggles until it expires.
         this.owner.handler.sendEmptyMessageDelayed(-1, 4000L);
         if(this.owner.danmakuView.isShown()) {
            // White marks the overlay hidden; the highlight colour marks it shown.
            this.owner.danmakuButton.setTextColor(Color.WHITE);
            this.owner.hideDanmaku();
         } else {
            this.owner.danmakuButton.setTextColor(this.owner.activity.getResources().getColor(2131165220));
            this.owner.showDanmaku();
         }
         break;
      }

      if("DanmakuView".equals(view.getTag())) {
         this.owner.pauseOnTap();
      }

   }
}
