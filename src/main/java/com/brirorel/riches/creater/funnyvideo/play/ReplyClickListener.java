/*
 * Click handler for a pinned reply's button, attached by ReviewHolder.bind; a click passes the
 * reply's content to the adapter owner's playUrl.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    private final Reply reply;
    final ReviewHolder holder;

    ReplyClickListener(ReviewHolder holder, Reply reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.owner.playUrl(reply.getContent());
    }
}
