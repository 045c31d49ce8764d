/*
 * Looks up a child of an item view by id, via findViewById.
 */
package app.util;

import android.view.View;

/**
 * 在列表项的视图中查找子视图
 */
public final class ViewFinder {
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
