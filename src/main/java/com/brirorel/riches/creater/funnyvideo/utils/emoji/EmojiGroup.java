/*
 * Pairs a group key with the animated drawables shown for it, so a later parse under the same key
 * can stop them.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import java.util.List;

public class EmojiGroup {

	private String name;
	private List frames;

	public EmojiGroup(String name, List frames) {
		this.name = name;
		this.frames = frames;

	}

	public String getName() {
		return name;
	}

	public List getFrames() {
		return frames;
	}

}
