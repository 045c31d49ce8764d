/*
 * Entry point for showing emoji tokens in a TextView: setEmojiText sets the plain text at once and
 * parses it on a new thread, which replaces tokens with animated image spans sized width by height
 * in dp. It also holds the name and resource-id tables, matched by index, and the group list
 * shared by all its parse threads.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {
	// 图片id 与图片文字一一对应
	Integer[] emojiIds = FaceData.getAllIds();
	String[] emojiNames = FaceData.getAllNames();
	private final int tokenLength = 7;

	Context context;

	int width;
	int height;
	
	/**
	 * EmojiGroup entries keyed by the group number as a string; parse threads lock on this list
	 * before reading or changing it.
	 */
	List groups = new ArrayList();

	public EmojiLoader(Context context) {
		this.context = context;
		width = 36;
		height = 36;
	}

	public EmojiLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	final int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Linear search by key, returning -1 when absent; callers hold the lock on groups.
	 */
	final int findGroupIndex(String name) {
		for (int i = 0; i < groups.size(); i++) {
			EmojiGroup group = (EmojiGroup) groups.get(i);
			if (group.getName().equals(name)) {
				return i;
			}

		}

		return -1;
	}

	/**
	 * A later call with the same group number stops and replaces this call's animations.
	 */
	public void setEmojiText(TextView textView, String text, int group) {
		textView.setText(text);
		new Thread(new EmojiParseTask(this, text, group, textView)).start();
	}

}
