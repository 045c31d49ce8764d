/*
 * Result callback for a send started from ChatActivity. On failure it resets the message to unsent
 * in memory and in the activity's store, redraws the list so the resend button appears, and starts
 * a new IM login.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import imsdk.data.IMMyself.OnActionListener;

class SendFailureListener
    implements OnActionListener
{
    private final ChatMessage message;
    final ChatActivity activity;

    SendFailureListener(ChatActivity activity, ChatMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onFailure(String message)
    {
        this.message.setIsSent(0);
        this.activity.messageStore.updateChatStatus(this.message.getId(), 0, 1);
        this.activity.messageAdapter.notifyDataSetChanged();
        ChatUtils.loginIm(this.activity, false);
    }

    @Override
    public void onSuccess()
    {
    }
}
