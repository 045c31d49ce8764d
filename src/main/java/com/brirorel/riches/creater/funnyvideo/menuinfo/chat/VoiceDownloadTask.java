/*
 * Background step of playVoice: downloads the voice file into the adapter's audio cache, then
 * posts VoicePlayTask to the UI thread with the local path, which may be null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

class VoiceDownloadTask implements Runnable
{
    private final ChatMessage message;
    final MessageAdapter adapter;

    VoiceDownloadTask(MessageAdapter adapter, ChatMessage message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run()
    {
        String localPath = this.adapter.audioCache.downloadVoice(this.adapter.activity, this.message.getData1());
        this.adapter.activity.runOnUiThread(new VoicePlayTask(this, localPath));
    }
}
