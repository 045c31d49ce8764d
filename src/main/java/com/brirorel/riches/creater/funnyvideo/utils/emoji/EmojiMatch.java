/*
 * Holds one token found by the parse: start is the index of '[', end the index of ']', and index
 * the position in the loader's name and id arrays.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

class EmojiMatch {
	final EmojiLoader loader;
	int start;
	int end;
	int index;

	public EmojiMatch(EmojiLoader loader, int start, int end, int index) {
		this.loader = loader;
		this.start = start;
		this.end = end;
		this.index = index;
	}
}
