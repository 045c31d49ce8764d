/*
 * Runs the full-screen player's timed UI work from message codes: 0 starts the danmaku view, -2
 * fetches new danmaku every 3 seconds, 1 refreshes progress every second, and 2 hides the top and
 * bottom controls.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.TimeFormatter;

/**
 * 消息管理器类
 */
class ControllerHandler extends Handler {
    final FullScreenController controller;

    ControllerHandler(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Retries every 200 ms until controlBar is hidden and both the danmaku view and
                // parser exist.
                if (controller.controlBar.isShown() || controller.danmakuView == null || controller.danmakuParser == null) {
                    // 文件数据未加载完成前,或者视图没有准备好,每隔200毫秒继续尝试启动视图
                    controller.handler.sendEmptyMessageDelayed(0, 200);
                    return;
                }
                // 未创建视图,则去创建视图,并且启动弹幕访问任务
                if (!controller.danmakuView.isPrepared()) {
                    controller.handler.sendEmptyMessageDelayed(-1, 3000);
                    controller.danmakuView.prepare(controller.danmakuParser);
                    // 启动弹幕获取工具
                    sendEmptyMessageDelayed(-2, 2000);
                }
                return;
            case -2:
                // 获取新的弹幕列表
                DanmakuFetcher.filterDanmaku(controller.videoBean, new DanmakuListCallback(this));
                // Reschedules itself, so fetching repeats until releaseDanmakuView removes message
                // -2.
                sendEmptyMessageDelayed(-2, 3 * 1000);
              break;
            case -1:
                removeMessages(-1);
              break;
            case 1:
                // 移除待处理的进度更新消息
                removeMessages(1);
                long duration = controller.player.getDuration();
                long position = controller.player.getCurrentPosition();
                // controlBar is shown when playback advanced less than progressThreshold since the
                // last tick while not paused; for example, 10000 to 10400 ms is 400, below 500, so
                // it shows.
                controller.setControlsVisible(position - controller.lastPosition < controller.progressThreshold
                        && !controller.player.isPaused());
                controller.lastPosition = position;
                controller.seekBar.setProgress((int) position);
                controller.currentTimeView.setText(TimeFormatter.formatDuration(position));
                controller.durationView.setText(TimeFormatter.formatDuration(duration));
                // Keeps itself running; removeMessages(1) in resetPlayer stops the loop.
                sendEmptyMessageDelayed(1, controller.progressInterval);
              break;
            case 2:
                controller.topControls.setVisibility(View.GONE);
                controller.bottomControls.setVisibility(View.GONE);
              break;
        }
    }
}
