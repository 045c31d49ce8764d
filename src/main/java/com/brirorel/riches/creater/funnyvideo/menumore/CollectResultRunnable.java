/*
 * Shows the collect-list result on the UI thread: the loading view is hidden in both branches,
 * then a non-empty list goes to updateList while an empty one only produces the no_store toast.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

class CollectResultRunnable implements Runnable {
    final CollectLoadTask task;
    private final ArrayList results;

    CollectResultRunnable(CollectLoadTask task, ArrayList results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        if (results.size() > 0) {
            task.activity.loadingView.setVisibility(View.GONE);
            task.activity.updateList(results);
        } else {
            task.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(task.activity, R.string.no_store, Toast.LENGTH_SHORT).show();
        }
    }
}
