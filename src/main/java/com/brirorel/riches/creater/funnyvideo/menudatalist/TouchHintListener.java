/*
 * Any touch on the view this is attached to calls showControls on the header. Returning false
 * leaves the event unconsumed for other handlers.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.MotionEvent;
import android.view.View;

class TouchHintListener implements View.OnTouchListener {
    final VideoDetailHeader host;

    TouchHintListener(VideoDetailHeader header) {
        host = header;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        host.showControls();
        return false;
    }
}
