// Stand-in for the danmaku library's shared settings; the values are kept, nothing draws with them.
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {
    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    public int danmakuStyle;
    public float danmakuStyleValue;
    public boolean duplicateMergingEnabled = true;

    public DanmakuGlobalConfig setDanmakuStyle(int style, float value) {
        this.danmakuStyle = style;
        this.danmakuStyleValue = value;
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }
}
