/*
 * Loads the template URLs into PhotoShopActivity's thumbnail adapter on the UI thread and shows
 * the gallery. Nothing happens if the gallery view is null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.ArrayList;

class PhotoModelsShowTask implements Runnable {

	final PhotoModelsLoadTask task;
	private final ArrayList<String> models;
	
	PhotoModelsShowTask(PhotoModelsLoadTask task, ArrayList<String> models) {
		this.task = task;
		this.models = models;
	}
	
	@Override
	public void run() {
		if (task.activity.thumbnailGallery != null) {
			task.activity.thumbnailAdapter.setItems(models);
	        task.activity.showGallery(false);
	        // 滚动到中间位置
	        if (task.activity.thumbnailAdapter.getCount() > 4) {
	            task.activity.thumbnailGallery.setSelection(2, true);
	        }
		}
	}

}
