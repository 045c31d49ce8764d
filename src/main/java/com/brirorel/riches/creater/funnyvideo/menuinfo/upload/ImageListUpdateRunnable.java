/*
 * Applies a loaded list of image URLs on the UI thread. It hides the tip text and shows the grid,
 * then either fills the adapter or shows a toast when nothing came back.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class ImageListUpdateRunnable implements Runnable {
	
	final ImageListLoadRunnable task;
	
	private final ArrayList<String> list;

	ImageListUpdateRunnable(ImageListLoadRunnable task, ArrayList<String> list) {
		this.task = task;
		this.list = list;
	}
	
	@Override
	public void run() {
		task.activity.tipText.setVisibility(View.GONE);
		task.activity.gridView.setVisibility(View.VISIBLE);
		
		// An empty list leaves the adapter's previous items in place, because setItems is not
		// called.
		if (list.size() == 0) {
			Toast.makeText(task.activity, 2131362041, Toast.LENGTH_SHORT)
					.show();
		} else {
			task.activity.adapter.setItems(list);
			
			// 恢复显示设置
			task.activity.gridView.setSelection(0);
		}
	}

}
