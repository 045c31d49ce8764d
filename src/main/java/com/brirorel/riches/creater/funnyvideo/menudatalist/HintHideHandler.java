/*
 * Hides the panel's hint view when a message with what 0 arrives. flashHint sends that message
 * with a delay, and while it is pending flashHint will not restart the animation.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HintHideHandler extends Handler {
    final VideoMenuPanel panel;

    HintHideHandler(VideoMenuPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            panel.hintView.setVisibility(View.GONE);
            break;
        }
    }
}
