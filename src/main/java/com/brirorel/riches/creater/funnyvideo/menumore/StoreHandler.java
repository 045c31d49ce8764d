/*
 * Handles store-screen messages on the thread whose looper the handler was created on: message 0
 * hides the hint view, and every other code is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StoreHandler extends Handler {
    final StoreActivity activity;

    StoreHandler(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hintView.setVisibility(View.GONE);
                break;
        }
    }
}
