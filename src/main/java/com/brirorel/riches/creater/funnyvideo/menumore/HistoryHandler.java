/*
 * Lets other code post to the history screen's handler. The hint view is the only thing it
 * changes, and messages with any other what value are dropped without effect.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 收到消息 0 时隐藏提示视图
 */
class HistoryHandler extends Handler {
    final HistoryActivity activity;

    HistoryHandler(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.hintView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
