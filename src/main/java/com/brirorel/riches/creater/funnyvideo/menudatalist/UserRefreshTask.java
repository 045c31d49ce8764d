/*
 * A background Runnable that reloads the logged-in user's info through UserInfoService, using the
 * stored user name and the detail activity reached through the result task chain.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class UserRefreshTask implements Runnable {
    
    final SendFruitResultTask3 resultTask;
    
    UserRefreshTask(SendFruitResultTask3 resultTask) {
        this.resultTask = resultTask;
    }
    
    public void run() {
        UserInfoService.getUserInfo(resultTask.task.presenter.activity, UserPrefs.getUserName(resultTask.task.presenter.activity));
    }
}
