package com.brirorel.riches.creater.funnyvideo.menushop.order;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * Dismisses the progress dialog and hands the loaded logistics detail to the loader's activity
 * while that screen's views are set up.
 */
class ReloadTask implements Runnable {

    final LogisticsLoader loader;

    ReloadTask(LogisticsLoader logisticsLoader) {
        this.loader = logisticsLoader;
    }

    public void run() {
        // Always dismisses the progress dialog, then updates only if the back button is set up.
        ProgressDialogHelper.dismissProgress();
        if (loader.activity.backButton != null) {
            loader.activity.fillDetail();
        }
    }
}
