/*
 * Result callback for a resend. On failure it marks the message unsent again in memory and in the
 * database, redraws the list so the resend button comes back, and starts a new IM login. Success
 * needs no change, because the status was already set to sent.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import imsdk.data.IMMyself.OnActionListener;

class ResendListener implements OnActionListener
{
    final MessageViewHolder holder;
    private final ChatMessage message;

    ResendListener(MessageViewHolder holder, ChatMessage message)
    {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onFailure(String message)
    {
        this.message.setIsSent(0);
        this.holder.adapter.messageSender.updateChatStatus(this.message.getId(), 0, 1);
        this.holder.adapter.notifyDataSetChanged();
        ChatUtils.loginIm(this.holder.adapter.activity, false);
    }

    @Override
    public void onSuccess()
    {
    }
}
