/*
 * Activity hosting full-screen playback; it forwards each lifecycle step to FullScreenController
 * and keeps the paused flag the controller checks before starting playback.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.os.Bundle;

import cn.sharesdk.onekeyshare.theme.skyblue.PlatformListPage;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

public class PlayActivityFullScreen extends Activitys {
    public FullScreenController controller;
    private boolean paused;

    // 暂停标记
    @Override
    public boolean isPaused() {
        // Also reports paused while the share platform list is on screen, so playback does not
        // start behind it.
        return PlatformListPage.isShown()||paused;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 释放弹幕
        controller.releaseDanmaku();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new FullScreenController(this);
        controller.init(savedInstanceState);
    }

    // Activity销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.release();
    }

    // Activity暂停
    @Override
    protected void onPause() {
        super.onPause();
        ProgressDialogHelper.dismissProgress();
        // Set before onPauseVideo so listeners firing during the pause see the activity as paused.
        paused = true;
        controller.onPauseVideo();
    }

    // Activity恢复
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloadVideo, because loadVideo sets the source only when isPaused is
        // false.
        paused = false;
        controller.reloadVideo();
    }
}
