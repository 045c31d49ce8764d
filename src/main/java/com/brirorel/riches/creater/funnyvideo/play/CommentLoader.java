package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

/**
 * Loads the item's reviews (select_review) on a worker thread, newest first, and hands them to the
 * adapter on the UI thread.
 */
class CommentLoader implements Runnable {
    final CommentPanel owner;

    CommentLoader(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ArrayList reviews = DanmakuFetcher.loadReviews(owner.item);
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.adapter.setReviews(reviews);
                if (reviews.size() > 0) {
                    owner.setListVisible(false);
                }
            }
        });
    }
}
