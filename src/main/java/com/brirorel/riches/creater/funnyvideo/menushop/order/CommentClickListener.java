/*
 * Routes clicks on the comment screen to SendCommentActivity: the back button closes the activity,
 * the submit button calls submitComment, and clicks from any other view id do nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class CommentClickListener implements View.OnClickListener {
    // The comment activity.
    final SendCommentActivity activity;

    CommentClickListener(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            this.activity.finish();
        } else if (id == R.id.submitButton) {
            this.activity.submitComment();
        }
    }
}
