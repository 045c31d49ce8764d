/*
 * Routes clicks on the full-screen player to its FullScreenController by view id: one id pauses,
 * one starts or resumes playback, one toggles the comment overlay, one finishes the activity and
 * one calls handlePlayerError. Toggling arms a 4-second -1 message as a cooldown and flips
 * titleText between white and the highlight colour. Any view tagged "DanmakuView" also pauses,
 * unless a return skipped that check.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class ActivityClickListener implements View.OnClickListener {
   final FullScreenController  owner;

   ActivityClickListener( FullScreenController  owner) {

      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case 2131296398:
         this.owner.pauseOnTap();
         break;
      case 2131296401:
         // Playback starts only while controlBar is hidden; a prepared player resumes, an
         // unprepared one is given the video URL to load, and the overlay resumes in both cases.
         if(!this.owner.controlBar.isShown()) {
            this.owner.showControlsTemporarily();
            if(this.owner.player != null) {
               this.owner.hintView.setVisibility(View.GONE);
               if(this.owner.player.isReady()) {
                  this.owner.setControlsVisible(true);
                  this.owner.player.start();
               } else {
                  this.owner.setControlsVisible(true);
                  this.owner.player.setDataSource(this.owner.videoBean.getUrl());
               }

               this.owner.resumeDanmaku();
            }
            break;
         }
         // Reached only when controlBar is shown: the tap does nothing and the tag check below is
         // skipped.
         return;
      case 2131296404:
         if(this.owner.danmakuView == null) {
            return;
         }

         if(this.owner.controlBar.isShown()) {
            Toast.makeText(this.owner.activity, 2131362262, Toast.LENGTH_SHORT).show();
            return;
         }

         if(this.owner.danmakuParser == null) {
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

         this.owner.handler.sendEmptyMessageDelayed(-1, 4000L);
         if(this.owner.danmakuView.isShown()) {
            this.owner.titleText.setTextColor(Color.WHITE);
            this.owner.hideDanmaku();
         } else {
            this.owner.titleText.setTextColor(this.owner.activity.getResources().getColor(2131165220));
            this.owner.showDanmaku();
         }
         break;
      case 2131296800:
         this.owner.activity.finish();
         break;
      case 2131296801:
         this.owner.handlePlayerError();
      }

      if("DanmakuView".equals(view.getTag())) {
         this.owner.pauseOnTap();
      }

   }
}
