/*
 * Mirror of TabClickListener0 for emoji set 1: it switches the shared adapter and swaps which of
 * its two labels is highlighted.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.EmojiTextAdapter;

/**
 * Emoji dialog tab: shows set 1 and highlights its own label.
 */
class TabClickListener1 implements View.OnClickListener {
    final CommentPanel owner;
    private final TextView otherLabel;
    private final TextView label;
    private final EmojiTextAdapter adapter;

    TabClickListener1(CommentPanel owner, TextView otherLabel, TextView label, EmojiTextAdapter adapter) {
        this.owner = owner;
        this.otherLabel = otherLabel;
        this.label = label;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the numeric mode differs from TabClickListener0; which label counts as its own
        // comes from the constructor arguments.
        adapter.setMode(1);
        label.setTextColor(owner.activity.getResources().getColor(R.color.cmt_black2));
        // Gray marks the tab not shown, and cmt_black2 marks the current one.
        otherLabel.setTextColor(Color.GRAY);
    }
}
