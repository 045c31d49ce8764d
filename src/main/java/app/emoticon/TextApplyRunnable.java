/*
 * Runs on the handler's thread after AnimatedLoadRunnable has built animated spans, and applies
 * them only while the view still shows the same text, so results for an edited view are dropped.
 * It then restores the EditText cursor and starts each AnimatedDrawable. These drawables are
 * already registered in the owner's animations map, so later stop calls reach them.
 */
package app.emoticon;

import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

final class TextApplyRunnable implements Runnable {
    private AnimatedLoadRunnable em;
    private final TextView textView;
    private final String text;
    private final SpannableString spannableString;
    private final int selection;
    private final List frames;

    TextApplyRunnable(AnimatedLoadRunnable animatedLoadRunnable, TextView textView, String text, SpannableString spannableString, int selection, List frames) {
        this.textView = textView;
        this.text = text;
        this.spannableString = spannableString;
        this.selection = selection;
        this.frames = frames;
    }

    public final void run() {
        if (this.textView.getText().toString().equals(this.text)) {
            this.textView.setText(this.spannableString);
            if ((this.textView instanceof EditText))
                ((EditText) this.textView).setSelection(this.selection);
            for (int i = 0; i < this.frames.size(); ++i)
                ((AnimatedDrawable) this.frames.get(i)).start();
        }
    }
}
