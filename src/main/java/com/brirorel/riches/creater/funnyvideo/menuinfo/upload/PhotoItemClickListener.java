package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoShopActivity activity;
	
	PhotoItemClickListener(PhotoShopActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Fetches the template at the tapped position (its url) into the editor.
		activity.loadImage(activity.thumbnailAdapter.getPath(position));
	}

}
