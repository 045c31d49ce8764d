/*
 * UI-thread step after FetchUrlTask. A non-empty address is sent as a message with null text; a
 * null or empty one shows a long error toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.text.TextUtils;
import android.widget.Toast;

class ShowUrlTask
    implements Runnable
{
    private final String url;
    final FetchUrlTask task;

    ShowUrlTask(FetchUrlTask task, String url)
    {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run()
    {
        if (!TextUtils.isEmpty(this.url))
        {
            this.task.activity.sendMessage(null, this.url);
            return;
        }
        Toast.makeText(this.task.activity, 2131362032, Toast.LENGTH_LONG).show();
    }
}
