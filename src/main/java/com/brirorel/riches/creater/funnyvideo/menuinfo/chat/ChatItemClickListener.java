package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.View;
import android.widget.ImageView;

class ChatItemClickListener implements View.OnClickListener {
    final MessageViewHolder host;
    private ChatMessage message;

    ChatItemClickListener(MessageViewHolder adapter, ChatMessage message) {
        this.host = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        ImageView iconImageView;
        String voice = message.getData1();
        if (voice != null && voice.startsWith("http://")) {
            // Any message type other than 1 or 2 passes a null icon to playVoice.
            if (message.getMsgType() == 1) {
                iconImageView = host.leftVoiceIcon;
            } else if (message.getMsgType() == 2) {
                iconImageView = host.rightVoiceIcon;
            } else {
                iconImageView = null;
            }
            host.adapter.playVoice(message, iconImageView);
        }
    }
}
