/*
 * Runs on the UI thread after NetImgBitmapTask's download. It always dismisses the shared progress
 * dialog first, then either returns the bitmap to the activity or shows an error toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;

class NetImgBitmapShowTask implements Runnable {

	final NetImgBitmapTask loader;
	private final Bitmap bitmap;
	
	NetImgBitmapShowTask(NetImgBitmapTask loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		// A null bitmap here means the worker's download or decode failed.
		if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
			loader.activity.finishWithImage(bitmap);
		} else {
			Toast.makeText(loader.activity, R.string.error_get_net_IMG, Toast.LENGTH_SHORT).show();
		}
	}
}
