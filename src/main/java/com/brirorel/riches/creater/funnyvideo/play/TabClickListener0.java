/*
 * Switches the shared emoji adapter to set 0 and recolours the two tab labels it was given: its
 * own to cmt_black2 and the other to gray. The clicked view itself is not used.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.EmojiTextAdapter;

/**
 * Emoji dialog tab: shows set 0 and highlights its own label.
 */
class TabClickListener0 implements View.OnClickListener {
    final CommentPanel owner;
    private final TextView otherLabel;
    private final TextView label;
    private final EmojiTextAdapter adapter;

    TabClickListener0(CommentPanel owner, TextView otherLabel, TextView label, EmojiTextAdapter adapter) {
        this.owner = owner;
        this.otherLabel = otherLabel;
        this.label = label;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The mode changes before the colours, and the call depends only on the adapter passed in
        // at construction.
        adapter.setMode(0);
        label.setTextColor(owner.activity.getResources().getColor(R.color.cmt_black2));
        // Greying the other label keeps just one tab highlighted when TabClickListener1 is given
        // the same two labels in opposite roles.
        otherLabel.setTextColor(Color.GRAY);
    }
}
