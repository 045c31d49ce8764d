/*
 * Runs on the UI thread with the list ChildListLoader built. A non-empty list replaces the
 * adapter's items, updates the title and clears the loading state. An empty one, including when
 * parsing failed before the first item, only shows a toast and leaves those three untouched.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

class ChildListUpdateTask implements Runnable {
    final ChildListLoader loader;
    private final ArrayList list;

    ChildListUpdateTask(ChildListLoader loader, ArrayList list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        if (list.size() > 0) {
            loader.activity.adapter.setItems(list);
            loader.activity.updateTitle(true);
            loader.activity.setLoading(false);
        } else {
            Toast.makeText(loader.activity, R.string.top_result_text, Toast.LENGTH_LONG).show();
        }
    }
}
