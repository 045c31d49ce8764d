/*
 * Relays an externally started one-to-one chat to the main screen. It copies the sender's name and
 * nick from its own intent into an IndexActivity intent marked TO=CHAT, then finishes itself.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.content.Intent;
import android.os.Bundle;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

/**
 * 获取外部发起的单聊
 */
public class DirectChatNoticeActivity extends Activitys {

    private void forwardToIndex() {
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("TO", "CHAT");

        String fromUname = getIntent().getStringExtra("fromUname");
        String fromNick = getIntent().getStringExtra("fromNick");
        intent.putExtra("fromUname", fromUname);
        intent.putExtra("fromNick", fromNick);
        startActivity(intent);
        // Zero animations keep this hop through the relay screen from showing any transition.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardToIndex();
    }
}
