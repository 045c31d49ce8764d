/*
 * Shows the result of LoadListTask on MyUploadedActivity: a non-empty list hides the progress text
 * and goes to updateList, otherwise a short toast appears.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class ShowListRunnable implements Runnable {

    private final ArrayList list;
    final LoadListTask owner;

    ShowListRunnable( LoadListTask owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // For null and empty lists, the progress text stays visible and only the toast is shown.
        // updateList is called only when the list has at least one item.
        if (this.list != null && this.list.size() > 0) {
            owner.activity.progressText.setVisibility(View.GONE);
            owner.activity.updateList(this.list);
        } else {
            Toast.makeText(owner.activity, 2131362041, Toast.LENGTH_SHORT).show();
        }

    }
}
