/*
 * Hides the profile hint layout when it receives message 0; every other message code is ignored,
 * so a delayed 0 message can dismiss the hint later.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InfoShowHandler extends Handler {
    final InfoShowActivity activity;

    InfoShowHandler(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hintLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
