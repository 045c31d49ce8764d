/*
 * Receives a fetched danmaku list off the UI thread and hands it to AddDanmakuTask on the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

/**
 * 弹幕列表处理类
 */
class DanmakuListCallback implements ListLoadedCallback {
    final ControllerHandler owner;

    DanmakuListCallback(ControllerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onListLoaded(ArrayList danmakuList) {
        owner.controller.activity.runOnUiThread(new AddDanmakuTask(this, danmakuList));
    }
}
