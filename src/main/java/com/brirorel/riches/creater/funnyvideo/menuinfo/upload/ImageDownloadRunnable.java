/*
 * Background task that fetches an image URL over HTTP and writes the bytes to a timestamp-named
 * file in the imgUpload folder under the storage root. It then posts an
 * ImageDownloadResultRunnable to the UI thread with the file's absolute path, or with null when
 * the download or save failed. The result is posted after success and after any caught failure
 * alike, so the progress dialog gets dismissed in both cases.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageDownloadRunnable implements Runnable {
	final DefaultImgTyperActivity activity;

	private final String url;

	ImageDownloadRunnable(DefaultImgTyperActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		String filePath = null;
		try {
			byte[] b = HttpUtils.httpGetBytes(url);
			// A null or empty body skips saving and leaves filePath null, which the result
			// runnable reports as failure.
			if (b != null && b.length > 0) {
				// 构建保存路径
				String endWith;
				// The suffix is everything from the last dot of the URL's last path segment,
				// e.g. ".../a.jpg?x=1" gives ".jpg".
				String lastSegment = url.split("[?#]")[0];
				lastSegment = lastSegment.substring(lastSegment.lastIndexOf('/') + 1);
				if (lastSegment.contains(".")) {
					int pos = lastSegment.lastIndexOf(".");
					endWith = lastSegment.substring(pos);
				} else {
					// A last segment with no dot is saved with a .png suffix.
					endWith = ".png";
				}
				// The millisecond clock value becomes the name: a value t with suffix .jpg gives
				// t.jpg.
				long fileId = System.currentTimeMillis();
				String fileName = new StringBuilder()
						.append(String.valueOf(fileId)).append(endWith)
						.toString();
				File dir = new File(StorageConstants.storageRootPath,
						"imgUpload");
				// The result of mkdirs is not checked. If the folder is missing, the
				// FileOutputStream constructor throws, and the catch leaves filePath null.
				dir.mkdirs();
				File file = new File(dir, fileName);

				// 保存到本地
				fos = new FileOutputStream(file);
				fos.write(b);
				fos.flush();

				if (file.exists()) {
					filePath = file.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
					fos = null;
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		activity.runOnUiThread(new ImageDownloadResultRunnable(this, filePath));
	}
}
