/*
 * Hands the type list built off the UI thread to the activity's showImages, running on the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.ArrayList;

class TypeListUpdateRunnable implements Runnable {

	final TypeListLoadRunnable task;

	private final ArrayList<ImageItem> data;

	TypeListUpdateRunnable(TypeListLoadRunnable task, ArrayList<ImageItem> data) {
		this.task = task;
		this.data = data;
	}

	@Override
	public void run() {
		task.activity.showImages(data);
	}

}
