/*
 * Handles messages on the looper of the thread that created it. For message 0 it selects the
 * adapter's last row; scrollToLast posts that message with a 300 ms delay.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
    final MessageAdapter adapter;

    ScrollHandler(MessageAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                if (this.adapter.getCount() > 0)
                {
                    this.adapter.activity.getListView().setSelection(this.adapter.getCount() - 1);
                }
                break;
        }
    }
}
