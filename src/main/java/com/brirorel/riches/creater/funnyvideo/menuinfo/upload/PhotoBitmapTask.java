/*
 * Fetches and decodes a template image for PhotoShopActivity off the UI thread. It then posts
 * PhotoBitmapShowTask with the bitmap (null on failure) and the URL it came from.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PhotoBitmapTask implements Runnable {

	final PhotoShopActivity activity;
	private final String url;
	
	PhotoBitmapTask(PhotoShopActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			byte[] data = HttpUtils.httpGetBytes(url);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			// Errors are only logged; the null bitmap tells the UI task to show the error toast.
			Logger.logException(e);
		}
		
		activity.runOnUiThread(new PhotoBitmapShowTask(this, bitmap, url));
	}
}
