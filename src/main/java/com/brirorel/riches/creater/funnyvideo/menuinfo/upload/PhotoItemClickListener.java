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
		// Adds the thumbnail at the tapped position to the editor by its path.
		activity.addImageFromPath(activity.thumbnailAdapter.getPath(position));
	}

}
