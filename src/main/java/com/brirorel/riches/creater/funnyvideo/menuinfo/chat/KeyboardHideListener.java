/*
 * On any touch of the view it is attached to, hides the soft keyboard for the chat input. It
 * returns false, so the view still receives the touch.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class KeyboardHideListener implements OnTouchListener
{
    final ChatActivity activity;

    KeyboardHideListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        AppUtils.hideSoftInput(activity, activity.inputEdit);
        return false;
    }
}
