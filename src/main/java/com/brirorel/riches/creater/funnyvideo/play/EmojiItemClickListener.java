/*
 * Handles a tap in the emoji grid by editing the owner's input field in place and then closing the
 * picker dialog.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.EmojiTextAdapter;

/**
 * Inserts the picked emoji token at the cursor of the text input and closes the dialog.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final CommentPanel owner;
    private final EmojiTextAdapter adapter;

    EmojiItemClickListener(CommentPanel owner, EmojiTextAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.setInputVisible(true);
        // getSelectionStart returns -1 when the field has no selection, and inserting at -1 would
        // throw, so the position is clamped to 0 and the emoji goes at the start.
        int start = Math.max(owner.inputEdit.getSelectionStart(), 0);
        owner.inputEdit.getText().insert(start, adapter.getItemText(position));
        owner.dialog.dismiss();
    }
}
