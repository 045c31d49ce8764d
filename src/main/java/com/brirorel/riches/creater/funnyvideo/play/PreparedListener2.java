/*
 * Once the inline video is prepared, restores its saved position, sizes and enables the seek bar,
 * shows the duration and starts the progress tick and overlay preparation; if the activity is
 * paused or the player view hidden, it releases the player instead.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.TimeFormatter;

class PreparedListener2 implements MediaPlayer.OnPreparedListener {
   final DanmakuPlayerController  owner;

   PreparedListener2( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   @Override
   public void onPrepared(MediaPlayer mp) {
      if(!this.owner.activity.isPaused() && this.owner.player.isShown()) {
         this.owner.loadingView.setVisibility(View.GONE);
         long duration = this.owner.player.getDuration();
         long startPoint = UserPrefs.getVideoPoint(this.owner.activity, this.owner.item.getUrl());
         // Resumes only from a point inside the video: 30000 of 120000 seeks, while 0 or anything
         // at or past the end plays from the start.
         if(startPoint > 0L && startPoint < duration) {
            this.owner.player.seek(startPoint);
            Toast.makeText(this.owner.activity, 2131362038, Toast.LENGTH_SHORT).show();
         }

         this.owner.seekBar.setMax((int)duration);
         this.owner.seekBar.setEnabled(true);
         this.owner.durationText.setText(TimeFormatter.formatDuration(duration));
         this.owner.handler.sendEmptyMessage(1);
         this.owner.handler.sendEmptyMessage(0);
      } else {
         this.owner.resetPlayback();
      }

   }
}
