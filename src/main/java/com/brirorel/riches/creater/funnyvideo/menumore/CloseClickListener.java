/*
 * Finishes the feedback activity it was built with whenever the view it listens to is clicked,
 * which closes that screen.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

/**
 * 关闭 监听事件
 *
 */
class CloseClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    CloseClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
