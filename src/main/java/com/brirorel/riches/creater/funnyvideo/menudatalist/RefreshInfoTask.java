/*
 * Reloads the current user's info with the blocking UserInfoService.getUserInfo call.
 * SendFruitResultTask2 starts it on a new thread after a successful send.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class RefreshInfoTask implements Runnable {
    final SendFruitResultTask2 task;

    RefreshInfoTask(SendFruitResultTask2 task) {
        this.task = task;
    }

    public void run() {
        UserInfoService.getUserInfo(this.task.task.owner.activity, UserPrefs.getUserName(this.task.task.owner.activity));
    }
}
