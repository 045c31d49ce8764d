/*
 * Handles a click on one image-type entry. It hides the type results, shows the loading tip,
 * changes the title text, and starts a search for that type's id.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

class TypeItemClickListener implements View.OnClickListener {

	final DefaultImgTyperActivity activity;

	private final ImageItem type;

	TypeItemClickListener(DefaultImgTyperActivity activity, ImageItem type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		activity.resultContainer.setVisibility(View.GONE);
		activity.tipText.setVisibility(View.VISIBLE);
		activity.titleText.setText(2131362404);
		// 然后根据点击的类型查找
		activity.searchImages(type.getTypeId());
	}
}
