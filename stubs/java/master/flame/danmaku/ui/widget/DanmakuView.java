// Stand-in for the danmaku library's overlay view: holds the items, keeps the clock, shows/hides; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
    private boolean prepared, started, paused;
    private long startTime, pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here; the library's view draws a frame-rate counter when this is true.
     */
    @Override
    public void showFPS(boolean show) {
    }

    /**
     * Ignored here; the library's view uses it to turn on its drawing cache.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's items; the callback hears prepared() from the main looper afterwards. */
    @Override
    public void prepare(BaseDanmakuParser parser) {
        danmakus = parser.getDanmakus();
        prepared = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Only clears state here; the library's view also stops its drawing thread.
     */
    @Override
    public void release() {
        prepared = started = paused = false;
        danmakus = null;
    }

    /** Overlay clock in ms since start, standing still while paused. */
    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (danmakus != null) {
            danmakus.addItem(item);
        }
    }

    /** The items held since prepare (null once released). */
    public IDanmakus getDanmakus() {
        return danmakus;
    }
}
