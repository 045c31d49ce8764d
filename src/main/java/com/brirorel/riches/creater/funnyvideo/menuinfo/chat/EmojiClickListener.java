/*
 * Inserts the tapped emoji's text into the chat input at the cursor, then switches the activity to
 * text input mode.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.View;
import android.widget.AdapterView;

class EmojiClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final EmojiPanel panel;

    EmojiClickListener(EmojiPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        String str = this.panel.adapter.getItemText(position);
        // Text without "[" is wrapped in brackets, so "smile" becomes "[smile]"; text that already
        // contains "[" is inserted unchanged.
        if (!str.contains("["))
        {
            str = "[".concat(str).concat("]");
        }
        this.panel.owner.inputEdit.getEditableText().insert(this.panel.owner.inputEdit.getSelectionStart(), str);
        this.panel.owner.activity.setInputMode(true);
    }
}
