/*
 * Handler whose only job is to reset MainActivity.exitClickCount to zero when it receives message
 * 0; other message codes are ignored.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.exitClickCount = 0;
                break;
        }
    }
}
