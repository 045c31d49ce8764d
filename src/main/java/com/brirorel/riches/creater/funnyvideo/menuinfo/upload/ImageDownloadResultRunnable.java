/*
 * Runs on the UI thread after an image download. It hides the progress dialog, then either returns
 * the saved file path to the caller or shows a failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ImageDownloadResultRunnable implements Runnable {
	final ImageDownloadRunnable task;

	private final String url;

	ImageDownloadResultRunnable(ImageDownloadRunnable task, String url) {
		this.task = task;
		this.url = url;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		// A null or empty path means ImageDownloadRunnable could not fetch or save the image.
		if (!TextUtils.isEmpty(url)) {
			// 返回给调用页面
			Intent intent = new Intent();
			// The caller has to read the path back under this key from the result intent.
			intent.putExtra("filePath", url);
			task.activity.setResult(Activity.RESULT_OK, intent);
			task.activity.finish();
		} else {
			Toast.makeText(task.activity, 2131362402,
					Toast.LENGTH_SHORT).show();
		}
	}
}
