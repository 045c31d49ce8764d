/*
 * Runs on the UI thread with the comments CommentLoader parsed. It hides the loading indicator and
 * adds one inflated comment_item row per entry to the activity's comment container, reaching the
 * activity only through the loader's field. It shows a short toast when the list is empty.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

class CommentDisplayer implements Runnable {

    final CommentLoader loader;
    private final ArrayList comments;

    CommentDisplayer(CommentLoader loader, ArrayList comments) {
        this.loader = loader;
        this.comments = comments;
    }

    @Override
    public void run() {
        // The shop tab sets the container to GONE, so a result that arrives after the user leaves
        // the review tab is dropped instead of filling a hidden view.
        if (loader.activity.commentContainer == null
                || !loader.activity.commentContainer.isShown()) { // comment area no longer shown
            return;
        }
        loader.activity.commentLoading.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(loader.activity);
        for (CommentItem comment : (ArrayList<CommentItem>) comments) {
            View layout = inflater.inflate(R.layout.comment_item, null);
            TextView txtUserName = (TextView) layout
                    .findViewById(R.id.usernameText);
            TextView txtCommTime = (TextView) layout
                    .findViewById(R.id.commentTimeText);
            TextView txtContent = (TextView) layout
                    .findViewById(R.id.commentText);

            txtUserName.setText(comment.getUserName());
            txtCommTime.setText(comment.getCommTime());
            txtContent.setText(comment.getContent()); 
            // Rows are appended to whatever the container already holds; nothing is removed here.
            loader.activity.commentContainer.addView(layout);
        }
        if (comments.size() == 0) {
            Toast.makeText(loader.activity, R.string.no_comment, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
