package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.io.Serializable;

/**
 * One block of a picture-text post: type 1 is an image (content is its file path), type 2 a text.
 */
public class ContentItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int type;
	private final String content;

	public ContentItem(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public boolean isImage() {
		return type == 1;
	}

	public String getContent() {
		return content;
	}
}
