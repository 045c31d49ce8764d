/*
 * Finishes setup once the video is prepared: it starts the progress loop, restores the saved
 * position, sizes the seek bar, shows the controls briefly and asks the handler to start the
 * danmaku view.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.TimeFormatter;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final FullScreenController controller;

    PreparedListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If the activity paused while preparing, the player is reset rather than started.
        if (!controller.activity.isPaused()) {
            controller.handler.sendEmptyMessage(1);
            controller.hintView.setVisibility(View.GONE);
            long duration = controller.player.getDuration();
            long point = UserPrefs.getVideoPoint(controller.activity, controller.videoBean.getUrl());
            // Seeks only when 0 < point < duration; for example, point 60000 with duration 120000
            // resumes at one minute, while 0 or a point past the end starts from the beginning.
            if (point > 0) {
                if (point < duration) {
                    controller.player.seek(point);
                    Toast.makeText(controller.activity, R.string.msg_play_from_last, Toast.LENGTH_SHORT).show();
                }
            }
            controller.seekBar.setMax((int) duration);
            controller.seekBar.setEnabled(true);
            controller.durationView.setText(TimeFormatter.formatDuration(duration));
            controller.showControlsTemporarily();
            // Message 0 begins the wait for the danmaku parser and view.
            controller.handler.sendEmptyMessage(0);
        } else {
            controller.resetPlayer();
        }
    }
}
