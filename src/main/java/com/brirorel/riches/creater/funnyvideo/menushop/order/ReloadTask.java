package com.brirorel.riches.creater.funnyvideo.menushop.order;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * Hands the loaded logistics detail to the loader's activity, but only while that screen's views
 * are still shown.
 */
class ReloadTask implements Runnable {

    final LogisticsLoader loader;

    ReloadTask(LogisticsLoader logisticsLoader) {
        this.loader = logisticsLoader;
    }

    public void run() {
        // Update only while the screen's views are still shown.
        if (loader.activity.backButton != null && loader.activity.backButton.isShown()) {
            ProgressDialogHelper.dismissProgress();
            loader.activity.fillDetail();
        }
    }
}
