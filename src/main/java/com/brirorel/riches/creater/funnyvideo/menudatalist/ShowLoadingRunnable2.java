/*
 * loadVideos posts this before any data arrives: it empties the adapter and shows the empty view
 * while the chosen type loads.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

class ShowLoadingRunnable2 implements Runnable {
    final VideoMenuPanel panel;

    ShowLoadingRunnable2(VideoMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.adapter.clear();// 数据清空
        this.panel.emptyView.setVisibility(View.VISIBLE);//加载中
    }
}
