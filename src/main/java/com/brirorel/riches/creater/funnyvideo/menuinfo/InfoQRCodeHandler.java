/*
 * Handler on the QR page that waits for the tip text to appear before taking the screenshot.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Handler;
import android.os.Message;

class InfoQRCodeHandler extends Handler {
    final InfoQRCodeActivity activity;

    InfoQRCodeHandler(InfoQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Keep polling until the tip text is shown, then capture the screen
                if (activity.loadingText.isShown()) {
                    activity.saveScreenshot();
                } else if (activity.avatarView.isShown()) {
                    sendEmptyMessageDelayed(1, 10);
                }
                break;
        }
    }
}
