package com.brirorel.riches.creater.funnyvideo.menudatalist;

/**
 * One entry of the video_type / pic_text_type lists and of the type filter popups.
 */
public class TypeItem {
	private String typeId;
	private String typeName;

	public TypeItem(String typeId, String typeName) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}
}
