/*
 * Runs on the UI thread and adds each string of a fetched danmaku list to the full-screen
 * controller as a live danmaku.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

class AddDanmakuTask implements Runnable {
    private final ArrayList list;
    final DanmakuListCallback owner;

    AddDanmakuTask(DanmakuListCallback owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // 请求垃圾回收
        System.gc();
        // Each element is cast to String, so any other element type throws ClassCastException.
        for (Object danmakuData : list) {
            // 添加新的弹幕
            owner.owner.controller.addDanmaku(((String) danmakuData), true);
        }
    }
}
