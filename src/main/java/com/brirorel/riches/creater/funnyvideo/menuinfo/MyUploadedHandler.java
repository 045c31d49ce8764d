/*
 * Handles messages for MyUploadedActivity: a message with what == 0 hides the activity's hint
 * view, and any other what value is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyUploadedHandler extends Handler {

    final MyUploadedActivity activity;

     MyUploadedHandler( MyUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                activity.hintView.setVisibility(View.GONE);
                break;
        }

    }
}
