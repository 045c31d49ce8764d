/*
 * Immutable holder for one stock image category: its id, icon address and name, plus the activity
 * it was created with.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.Activity;

/**
 * One stock image category of pic_text_imgType: its id, icon and name.
 */
public class ImageItem {
	final Activity activity;
	private final String typeId;
	private final String iconUrl;
	private final String typeName;

	public ImageItem(Activity activity, String typeId, String iconUrl, String typeName) {
		this.activity = activity;
		this.typeId = typeId;
		this.iconUrl = iconUrl;
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Returns the category's icon address given to the constructor.
	 */
	public String getImageUrl() {
		return iconUrl;
	}

	public String getTitle() {
		return typeName;
	}
}
