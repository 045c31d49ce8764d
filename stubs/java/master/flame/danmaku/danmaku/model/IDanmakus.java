// Stand-in for the danmaku library's item collection.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    int size();

    /** The items in the order they were added. */
    List<BaseDanmaku> getItems();
}
