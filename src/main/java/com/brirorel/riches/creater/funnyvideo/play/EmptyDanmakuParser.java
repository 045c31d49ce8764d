/*
 * Parser that yields an empty danmaku collection; createParser returns it when no data stream is
 * available, so the view can still be prepared.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class EmptyDanmakuParser extends BaseDanmakuParser {
    final FullScreenController controller;

    EmptyDanmakuParser(FullScreenController controller) {
        this.controller = controller;
    }

    protected Danmakus createDanmakus() {
        return new Danmakus();
    }

    @Override
    protected IDanmakus parse() {
        return createDanmakus();
    }
}
