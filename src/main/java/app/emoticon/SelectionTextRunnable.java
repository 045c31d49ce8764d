/*
 * Posted by setAnimatedText when the text holds no known emoticon token; on the view's thread it
 * sets the plain text and, for an EditText, restores the cursor position captured before the text
 * was cleared.
 */
package app.emoticon;

import android.widget.EditText;
import android.widget.TextView;

final class SelectionTextRunnable implements Runnable {
    private EmoticonText em;
    private final TextView textView;
    private final String text;
    private final int selection;

    SelectionTextRunnable(EmoticonText owner, TextView textView, String text, int selection) {
        this.textView = textView;
        this.text = text;
        this.selection = selection;
    }

    public final void run() {
        this.textView.setText(this.text);
        if ((this.textView instanceof EditText))
            ((EditText) this.textView).setSelection(this.selection);
    }
}
