/*
 * Runs on the TextView's thread: shows the spanned text, then starts every drawable in it.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import android.text.SpannableString;
import android.widget.TextView;

import java.util.List;

class EmojiPostTask implements Runnable {
	final EmojiParseTask task;
	private final TextView textView;
	private final SpannableString text;
	private final List frames;

	EmojiPostTask(EmojiParseTask task, TextView textView, SpannableString text,
			List frames) {
		this.task = task;
		this.textView = textView;
		this.text = text;
		this.frames = frames;
	}

	@Override
	public void run() {
		textView.setText(text);
		// Starting after setText means the spans are already in the text when the first
		// scheduleSelf invalidates and posts on the TextView.
		for (int i = 0; i < frames.size(); i++) {
			((EmojiAnimationDrawable) frames.get(i)).start();
		}
	}
}
