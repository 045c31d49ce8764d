// Stand-in for the danmaku library's overlay view interface (only the members the app calls).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void prepare(BaseDanmakuParser parser);

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    void start();

    void pause();

    void resume();

    void show();

    void hide();

    void release();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
