/*
 * UI-thread half of PhotoBitmapTask. It dismisses the progress dialog, then passes a usable bitmap
 * and its source URL to the activity's cache, or shows an error toast when the download produced
 * nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;

class PhotoBitmapShowTask implements Runnable {

	final PhotoBitmapTask task;
	private final Bitmap bitmap;
	/**
	 * The source URL, kept so the activity can cache the bitmap under it.
	 */
	private final String url;
	
	PhotoBitmapShowTask(PhotoBitmapTask task, 
			Bitmap bitmap, String url) {
		this.task = task;
		this.bitmap = bitmap;
		this.url = url;
	}
	
	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
			task.activity.cacheBitmap(bitmap, url);
		} else {
			Toast.makeText(task.activity, R.string.error_get_net_IMG, Toast.LENGTH_SHORT).show();
		}
	}
}
