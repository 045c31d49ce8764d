/*
 * UI-thread step after a voice download. If the chat panel is no longer shown, the result is
 * dropped. Otherwise a path goes to the shared player, and a null path shows an error toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.widget.Toast;

class VoicePlayTask
    implements Runnable
{
    private final String path;
    final VoiceDownloadTask task;

    VoicePlayTask(VoiceDownloadTask task, String path)
    {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run()
    {
        if (!this.task.adapter.activity.isChatPanelShown())
        {
            return;
        }
        if (this.path != null)
        {
            this.task.adapter.player.setDataSource(this.path);
            return;
        }
        Toast.makeText(this.task.adapter.activity, 2131362029, Toast.LENGTH_SHORT).show();
    }
}
