/*
 * Resend-button handler that bindView creates for one unsent message; a tap passes that message to
 * the row holder's resendMessage.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.View;
import android.view.View.OnClickListener;

class ResendClickListener implements OnClickListener
{
    private final ChatMessage message;
    final MessageViewHolder holder;

    ResendClickListener(MessageViewHolder holder, ChatMessage message)
    {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        this.holder.resendMessage(this.message);
    }
}
