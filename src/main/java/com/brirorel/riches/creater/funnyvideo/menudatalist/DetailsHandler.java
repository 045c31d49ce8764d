/*
 * A main-thread Handler for the detail activity. A message whose what is 0 hides the activity's
 * tipView, and every other message is ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailsHandler extends Handler {
    
    final LibDetailsActivity activity;
    
    DetailsHandler(LibDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
        case 0:
            activity.tipView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
