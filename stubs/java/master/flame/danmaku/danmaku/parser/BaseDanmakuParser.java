// Stand-in for the danmaku library's parser base: holds the data source and parses it once on demand.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    private IDanmakus danmakus;
    private final Displayer displayer = new Displayer();

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    /** The parsed items; parse runs on the first call. */
    public synchronized IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();

    /** The screen the items are laid out for. */
    public static class Displayer {
        public float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }
}
