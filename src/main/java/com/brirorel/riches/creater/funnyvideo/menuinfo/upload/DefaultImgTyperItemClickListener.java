/*
 * Turns a tap on an adapter row into a folder load: the activity's adapter maps the row position
 * to a path, and that path is passed to the activity's loadFolder.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.widget.AdapterView;

class DefaultImgTyperItemClickListener implements AdapterView.OnItemClickListener {

	final DefaultImgTyperActivity activity;

	DefaultImgTyperItemClickListener(DefaultImgTyperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String path = activity.adapter.getPath(position);
		activity.loadFolder(path);
	}
}
