package com.brirorel.riches.creater.funnyvideo.play;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold the hint to record; releasing stops the recording and posts it as a voice review.
 */
class RecordTouchListener implements View.OnTouchListener {
    final CommentPanel owner;

    RecordTouchListener(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.parser.startRecording();
                break;
            case MotionEvent.ACTION_UP:
                owner.sendVideoFile(owner.parser.stopRecording());
                break;
            case MotionEvent.ACTION_CANCEL:
                owner.parser.stopRecording();
                break;
            default:
                break;
        }
        return true;
    }
}
