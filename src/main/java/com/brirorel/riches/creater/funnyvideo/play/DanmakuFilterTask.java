/*
 * Background job started by DanmakuFetcher.filterDanmaku. It builds the item's full, uncapped text
 * list, waits for the list the load task stores, and reports only the texts absent from it, and
 * only while the item is still current.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class DanmakuFilterTask implements Runnable {
    private final ListItemBean item;
    private final ListLoadedCallback callback;

    DanmakuFilterTask(ListItemBean item, ListLoadedCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    // Waits for the load task, then reports the texts that are not yet in the loaded list.
    @Override
    public void run() {
        ArrayList texts = DanmakuFetcher.buildDanmakuTexts(this.item, false);
        // Polls every 200 ms until DanmakuLoadTask stores its list. An interrupt is logged and the
        // wait continues.
        while (DanmakuFetcher.danmakuList == null) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Logger.logException(e);
            }
        }
        if (this.item.equals(DanmakuFetcher.currentItem)) {
            // With 2000 distinct texts, the loaded list holds only the first 1500, so the other
            // 500 are reported. Duplicates of loaded texts are left out too.
            ArrayList filteredList = new ArrayList();
            Iterator it = texts.iterator();
            while (it.hasNext()) {
                String text = (String) it.next();
                Collection list = DanmakuFetcher.danmakuList;
                // A new loadDanmaku call resets the list to null; the filter then stops without
                // calling back.
                if (list == null) {
                    return;
                } else if (!list.contains(text)) {
                    filteredList.add(text);
                }
            }
            if (this.callback != null) {
                this.callback.onListLoaded(filteredList);
            }
        }
    }
}
