/*
 * Routes each click on its view to the feedback activity's submitFeedback method, with no checks
 * of its own.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

/**
 * 提交 监听事件
 *
 */
class SubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SubmitClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    public void onClick(View v) {
        this.activity.submitFeedback();
    }
}
