// Stand-in for the danmaku library's item: the fields the app and the parser set.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public String text;
    public int padding;
    public byte priority;
    public boolean isLive;
    /** Overlay time in ms at which the item shows. */
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }
}
