/*
 * Pushes an updated item into each list that MainActivity shows, first the category menu's adapter
 * and then the video menu panel's adapter, using replaceItem on each.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.MainActivity;

class MainRefreshTask implements Runnable {
    final ListItemBean item;
    private final MainActivity activity;

    MainRefreshTask(ListItemBean item, MainActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void run() {
        CategoryMenu categoryMenu =this.activity.getCategoryMenu();
        // Each list is checked on its own, so a missing menu or adapter skips only that list, and
        // the other one is still updated.
        if(categoryMenu != null && categoryMenu.getAdapter() != null){
            categoryMenu.getAdapter().replaceItem(this.item);
        }
        VideoMenuPanel videoMenuPanel = this.activity.getVideoMenuPanel();
        if(videoMenuPanel != null && videoMenuPanel.getAdapter() != null){
            videoMenuPanel.getAdapter().replaceItem(this.item);
        }
    }
}
