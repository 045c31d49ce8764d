/*
 * Hands a new item list to MyUploadedActivity's adapter after hiding the progress text. Unlike
 * ShowListRunnable, it does not check for a null or empty list.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable {

    private final ArrayList list;
    final MyUploadedActivity activity;

     UpdateListRunnable( MyUploadedActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.progressText.setVisibility(View.GONE);
        activity.uploadAdapter.setItems(this.list);
    }
}
