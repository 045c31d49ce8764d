/*
 * Handler that hides the activity's loading view when it receives message 0; it ignores every
 * other message code.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideLoadingHandler extends Handler {
    final InfoDisplayActivity activity;

    HideLoadingHandler(InfoDisplayActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // GONE rather than INVISIBLE, so the view also gives up its layout space.
                activity.loadingView.setVisibility(View.GONE);

                break;

        }
    }
}
