/*
 * Click handler for a pinned review's button. ReviewHolder.bind attaches it, and a click hands the
 * review's content to the adapter owner's playUrl.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    private final Review comment;
    final ReviewHolder holder;

    CommentClickListener(ReviewHolder holder, Review comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.owner.playUrl(comment.getContent());
    }
}
