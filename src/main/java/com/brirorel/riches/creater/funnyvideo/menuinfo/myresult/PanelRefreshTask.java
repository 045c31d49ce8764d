package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

class PanelRefreshTask implements Runnable {
    final UserInfoLoader task;

    PanelRefreshTask(UserInfoLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        // showData is skipped unless the loading text exists and is still on screen.
        if (task.activity.loadingText != null && task.activity.loadingText.isShown()) {
            task.activity.showData();
        }
    }
}
