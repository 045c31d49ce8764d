package com.brirorel.riches.creater.funnyvideo.play;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * Input bar clicks: the first button switches between text input and the hold-to-record hint, the
 * second opens the emoji dialog, the third sends the typed text.
 */
class ActionClickListener implements View.OnClickListener {
    final CommentPanel owner;

    ActionClickListener(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevButton:
                owner.setInputVisible(owner.inputEdit.getVisibility() != View.VISIBLE);
                break;
            case R.id.playButton:
                owner.showEmojiDialog();
                break;
            case R.id.nextButton:
                owner.postReview(0, null);
                break;
            default:
                break;
        }
    }
}
