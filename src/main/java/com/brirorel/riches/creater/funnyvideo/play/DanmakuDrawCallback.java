/*
 * Starts the danmaku view as soon as the library reports it prepared, then posts the title colour
 * change to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * 弹幕绘制回调处理类
 */
class DanmakuDrawCallback implements DrawHandler.Callback {
    final FullScreenController controller;

    DanmakuDrawCallback(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
    }

    @Override
    public void prepared() {
        // Starting here, inside prepared, keeps start from being called before preparation
        // finishes.
        controller.danmakuView.start();
        if (controller.activity != null) {
            controller.activity.runOnUiThread(new ColorUpdateTask(this));
        }
    }
}
