/*
 * Handles the end of full-screen playback: danmaku is paused, a finish toast is shown, the saved
 * resume point is reset and the activity closes.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final FullScreenController controller;

    CompletionListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 暂停弹幕
        controller.pauseDanmaku();
        Toast.makeText(controller.activity, R.string.msg_play_finished, Toast.LENGTH_SHORT).show();
        // Saving 0 means the next playback starts from the beginning, since PreparedListener seeks
        // only for a point above 0.
        UserPrefs.saveVideoPoint(controller.activity, controller.videoBean.getUrl(), 0);
        controller.activity.finish();
    }
}
